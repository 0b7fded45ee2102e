package com.google.schemaconversion.target.bigquery;

import com.google.schemaconversion.target.TableNamespace;

/**
 * A BigQuery dataset: its tables, and the location it is created in.
 */
public class Dataset extends TableNamespace<com.google.schemaconversion.source.schema.Database, Table> {
  private final String location;

  public Dataset(String name, String location) {
    super(name);
    this.location = location;
  }

  public String getLocation() {
    return location;
  }
}
