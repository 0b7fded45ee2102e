/*
 * Holds the Cloud Console address for a Spanner database, either set directly or built from the
 * database's instance, name and project.
 */
package com.google.schemaconversion.target.spanner;

import com.google.schemaconversion.target.gcpsql.ConsoleUrlProvider;
import com.google.schemaconversion.target.gcpsql.Database;

public class SpannerConsoleURLProvider implements ConsoleUrlProvider {

  private String url;

  public String getUrl() {
    return url;
  }

  /**
   * For instance i, database d and project p this yields
   * ".../spanner/instances/i/databases/d?project=p".
   */
  public void setUrl(Database database) {
    setUrl(String.format("https://console.cloud.google.com/spanner/instances/%s/databases/%s?project=%s",
        database.getInstanceId(),
        database.getName(),
        database.getProjectId()));
  }

  public void setUrl(String url) {
    this.url = url;
  }
  
}
