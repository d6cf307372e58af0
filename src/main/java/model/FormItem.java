/*
 * A named form field with its input type, where the type list follows HTML input types plus
 * unknown.
 */
package model;

public class FormItem extends HtmlElement {

   public enum FormItemType {
      unknown,
      text,
      password,
      checkbox,
      radio,
      submit,
      reset,
      file,
      hidden,
      image,
      button
   }

   public FormItem(String name, FormItemType type) {
      super(name);
      _type = type;
   }

   public FormItemType getType() {
      return _type;
   }

   private FormItemType _type;
}
