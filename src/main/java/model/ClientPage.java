/*
 * Models a page built from HTML elements and client scripts. On first request, forms, frames and
 * links are picked from the children by exact class and cached, so later changes to the children
 * list do not reach the cached lists. The constructor points every child form that has no submit
 * page at this page.
 */
package model;

import java.util.ArrayList;
import java.util.List;

public class ClientPage extends WebPage {

   private List<ClientScript> _clientScripts;

   public ClientPage(String location,
                   List<HtmlElement> children,
                   List<ClientScript> clientScripts) {
      super(location);
      _children = children;
      _clientScripts = clientScripts;
      // Must run after the children are assigned, because it reads them through getChildForms; it
      // also fills the form cache during construction.
      _setFormsSubmitWebPage();
   }

   public List<ClientScript> getClientScripts() {
      return _clientScripts;
   }

   public List<HtmlElement> getChildren() {
      return _children;
   }

   public List<Form> getChildForms() {
      if (_childForms == null) {
         _childForms = _getHtmlElementsOfType(Form.class);
      }
      return _childForms;
   }

   public List<Frame> getChildFrames() {
      if (_childFrames == null) {
         _childFrames = _getHtmlElementsOfType(Frame.class);
      }
      return _childFrames;
   }

   public List<Link> getChildLinks() {
      if (_childLinks == null) {
         _childLinks = _getHtmlElementsOfType(Link.class);
      }
      return _childLinks;
   }

   /**
    * The initializer runs before the constructor body, so the children passed in replace this
    * empty list.
    */
   private List<HtmlElement> _children = new ArrayList<HtmlElement>();
   private List<Form> _childForms;
   private List<Frame> _childFrames;
   private List<Link> _childLinks;

   private void _setFormsSubmitWebPage() {
      for (Form form : getChildForms()) {
         if (form.getWebPage() == null) {
            form.setWebPage(this);
         }
      }
   }

   private <T extends HtmlElement> List<T> _getHtmlElementsOfType(
                   Class<T> htmlElementType) {
      List<T> elements = new ArrayList<T>();
      for (HtmlElement htmlElement : _children) {
         // Classes are compared exactly, so instances of subclasses of the requested type are left
         // out.
         if (htmlElement.getClass().equals(htmlElementType)) {
            elements.add(htmlElementType.cast(htmlElement));
         }
      }
      return elements;
   }

}
