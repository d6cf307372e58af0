/*
 * A resource located by a path and named by the file name without its extension, so "a/index.php"
 * is named "index".
 */
package model;

import kamis.dataAccess.FileAccess;

public abstract class WebPage extends Resource {

   public WebPage(String location) {
      super(FileAccess.getFileName(location));
      _location = location;
   }

   public String getLocation() {
      return _location;
   }

   private String _location;
}
