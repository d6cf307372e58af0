/*
 * A frame element whose name is the full location of the page it shows; that page must not be
 * null.
 */
package model;

public class Frame  extends HtmlElement {

   public Frame(WebPage sourceWebPage) {
      super(sourceWebPage.getLocation());
      _sourceWebPage = sourceWebPage;
   }

   public WebPage getSourceWebPage() {
      return _sourceWebPage;
   }

   private WebPage _sourceWebPage;
}
