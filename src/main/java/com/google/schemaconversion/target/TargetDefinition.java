/*
 * Base for a conversion target. It holds the project ID, target type and converter properties that
 * subclasses use, and leaves printing, the text report against an RdbmSourceDefinition, and the
 * cloud commands to each subclass. The fields are protected, so subclasses may set them directly
 * as well as through the setters.
 */
package com.google.schemaconversion.target;

import com.google.schemaconversion.source.rdbms.RdbmSourceDefinition;

import java.util.Properties;

/**
 * Contains a target definition for a converted database target
 */
public abstract class TargetDefinition {

  protected String projectID;
  protected TargetType targetType;
  protected Properties converterConfigurationProperties;

  public String getProjectID() {
    return projectID;
  }

  public void setProjectID(String projectID) {
    this.projectID = projectID;
  }

  public abstract void print();

  public abstract String generateTextReport(Properties properties, RdbmSourceDefinition sd);

  public abstract CloudCommands getCloudCommands();

  public TargetType getTargetType() {
    return targetType;
  }

  public void setTargetType(TargetType targetType) {
    this.targetType = targetType;
  }

  public Properties getConverterConfigurationProperties() {
    return converterConfigurationProperties;
  }

  public void setConverterConfigurationProperties(Properties converterConfigurationProperties) {
    this.converterConfigurationProperties = converterConfigurationProperties;
  }
}
