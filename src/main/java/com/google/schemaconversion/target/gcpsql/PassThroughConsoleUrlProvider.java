package com.google.schemaconversion.target.gcpsql;

/**
 * A database's default provider: it keeps a URL that is set as a string, and builds none from
 * the database, so setUrl(Database) leaves the URL as it is.
 */
public class PassThroughConsoleUrlProvider implements ConsoleUrlProvider {
  private String url;

  @Override
  public String getUrl() {
    return url;
  }

  @Override
  public void setUrl(Database d) {
    // Nothing to build from: this provider knows no console for the database.
  }

  @Override
  public void setUrl(String url) {
    this.url = url;
  }
}
