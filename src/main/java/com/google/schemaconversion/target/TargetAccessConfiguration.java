package com.google.schemaconversion.target;

/**
 * Settings used to reach a target project, exposed through getters only.
 */
public interface TargetAccessConfiguration {

  /** Indicates if the schema should be applied directly to the target. */
  public Boolean getApplySchema();

  public String getProjectName();

  public String getProjectId();

  public Boolean getUseGcloud();

  public String getServiceAccountFile();

  public Boolean shouldConnect();
}
