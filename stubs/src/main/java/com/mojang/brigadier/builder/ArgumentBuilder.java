// Stand-in for Brigadier's ArgumentBuilder; a built node is the builder itself, with its children and command.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.ArrayList;
import java.util.List;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;

    protected abstract T getThis();

    public T then(ArgumentBuilder<S, ?> child) { this.children.add(child); return getThis(); }
    public T executes(Command<S> command) { this.command = command; return getThis(); }
    public List<ArgumentBuilder<S, ?>> getArguments() { return this.children; }
    public Command<S> getCommand() { return this.command; }
}
