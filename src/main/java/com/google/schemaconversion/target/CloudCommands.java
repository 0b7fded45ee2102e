package com.google.schemaconversion.target;

import java.util.ArrayList;
import java.util.List;

/**
 * The shell commands that create a target, in the order they are run.
 */
public class CloudCommands {
  private final List<String> commands = new ArrayList<>();

  public void add(String command) {
    commands.add(command);
  }

  public void addAll(List<String> moreCommands) {
    commands.addAll(moreCommands);
  }

  public List<String> getCommands() {
    return commands;
  }
}
