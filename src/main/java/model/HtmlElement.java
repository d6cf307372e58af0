/*
 * Base for named page elements, holding a parent page that stays null until setParent is called.
 */
package model;

public abstract class HtmlElement extends Resource {

   public HtmlElement(String name) {
      super(name);
   }

   public ClientPage getParent() {
      return _parent;
   }

   public void setParent(ClientPage parent) {
      _parent = parent;
   }

   private ClientPage _parent;
}
