/*
 * A page holding functions and attributes. The constructor copies the given lists into its own,
 * skipping null lists and any entry whose name matches one already kept, so the returned lists
 * hold unique names in first-seen order.
 */
package model;

import java.util.ArrayList;
import java.util.List;

public abstract class Script extends WebPage {

   public Script(String location, List<Function> functions,
                 List<Attribute> attributes) {
      super(location);
      _addFunctions(functions);
      _addAttributes(attributes);
   }

   public List<Function> getFunctions() {
      return _functions;
   }

   public List<Attribute> getAttributes() {
      return _attributes;
   }

   /**
    * These initializers run after the WebPage constructor returns but before the rest of Script's
    * constructor body, so the add methods find the lists ready.
    */
   private List<Function> _functions = new ArrayList<Function>();
   private List<Attribute> _attributes = new ArrayList<Attribute>();

   private void _addAttributes(List<Attribute> attributes) {
      if (attributes == null) {
         return;
      }
      for (Attribute attribute : attributes) {
         if (!_attributeExsists(attribute)) {
            _attributes.add(attribute);
         }
      }
   }

   private void _addFunctions(List<Function> functions) {
      if (functions == null) {
         return;
      }
      for (Function function : functions) {
         // Duplicates are detected by name only, so a second function with the same name but
         // different arguments is dropped.
         if (!_functionExsists(function)) {
            _functions.add(function);
         }
      }
   }

   private boolean _attributeExsists(Attribute attribute) {
      boolean isFound = false;
      for (Attribute currentAttribute : _attributes) {
         isFound = Comparison.areEqual(currentAttribute, attribute);
         if (isFound) {
            return isFound;
         }
      }
      return false;
   }

   private boolean _functionExsists(Function function) {
      boolean isFound = false;
      for (Function currentFunction : _functions) {
         isFound = Comparison.areEqual(currentFunction, function);
         if (isFound) {
            return isFound;
         }
      }
      return false;
   }

}
