/*
 * A link element whose name is the full location of the page it points to; that page must not be
 * null.
 */
package model;

public class Link extends HtmlElement {

	public Link(WebPage linkedWebPage) {
      super(linkedWebPage.getLocation());
      _linkedWebPage = linkedWebPage;
	}

	public WebPage getLinkedWebPage() {
		return _linkedWebPage;
	}

	private WebPage _linkedWebPage;
}
