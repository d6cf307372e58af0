/*
 * A server script that also knows the database tables it uses, the scripts it includes and a
 * client page. Tables are merged by name: adding a table already present folds its operations into
 * the kept one instead of creating a second entry. Included scripts are appended without any
 * check.
 */
package model;

import java.util.ArrayList;
import java.util.List;

public class ServerScript extends Script {

   public ServerScript(String location, List<Function> functionCollection,
                       List<Attribute> attributeCollection) {
      super(location, functionCollection, attributeCollection);
   }

   public ServerScript(String location, List<Function> functionCollection,
                       List<Attribute> attributeCollection,
                       List<DatabaseTable> databaseTables,
                       List<IncludedServerScript> includedServerScripts,
                       ClientPage clientPage) {
      // Tables and includes go through the add methods one by one, so repeats among the given
      // tables are merged; both lists must be non-null.
      this(location, functionCollection, attributeCollection);
      addDatabaseTableRange(databaseTables);
      addIncludedServerScriptRange(includedServerScripts);
      setClientPage(clientPage);
   }

   public ClientPage getClientPage() {
      return _clientPage;
   }

   public void setClientPage(ClientPage clientPage) {
      _clientPage = clientPage;
   }

   public List<DatabaseTable> getDatabaseTables() {
      return _databaseTables;
   }

   /**
    * For example, when "users" holds [SELECT], adding "users" with [INSERT, SELECT] leaves one
    * "users" table holding [SELECT, INSERT]. The merge changes the kept table, not the one passed
    * in.
    */
   public void addDatabaseTable(DatabaseTable databaseTable) {
      if (!_exsists(databaseTable)) {
         _databaseTables.add(databaseTable);
      } else {
         DatabaseTable exsistingDatabaseTable =
                                _getDatabaseTable(databaseTable.getName());
         // The lookup uses the same name equality as _exsists, so here it finds the table that
         // test matched.
         if (exsistingDatabaseTable != null) {
            exsistingDatabaseTable.addOperationRange(databaseTable
                            .getOperations());
         }
      }
   }

   public void addDatabaseTableRange(List<DatabaseTable> databaseTables) {
      for (DatabaseTable databaseTable : databaseTables) {
         addDatabaseTable(databaseTable);
      }
   }

   public List<IncludedServerScript> getIncludedScripts() {
      return _includedScripts;
   }

   public void addIncludedServerScript(
                  IncludedServerScript includedServerScript) {
      // There is no duplicate check, so the same included script added twice appears twice.
      _includedScripts.add(includedServerScript);
   }

   public void addIncludedServerScriptRange(
                  List<IncludedServerScript> includedServerScriptCollection) {
      for (IncludedServerScript includedServerScript : includedServerScriptCollection) {
         addIncludedServerScript(includedServerScript);
      }
   }

   /**
    * Field initializers run before the constructor bodies, so these lists exist by the time the
    * longer constructor adds to them.
    */
   private List<DatabaseTable> _databaseTables =
                                 new ArrayList<DatabaseTable>();
   private List<IncludedServerScript> _includedScripts =
                                 new ArrayList<IncludedServerScript>();

   private DatabaseTable _getDatabaseTable(String databaseTableName) {
      for (DatabaseTable databaseTable : _databaseTables) {
         if (databaseTable.getName().equals(databaseTableName)) {
            return databaseTable;
         }
      }
      return null;
   }

   private boolean _exsists(DatabaseTable databaseTable) {
      boolean isFound = false;
      for (DatabaseTable currentDatabaseTable : _databaseTables) {
         isFound = Comparison.areEqual(currentDatabaseTable, databaseTable);
         if (isFound) {
            return isFound;
         }
      }
      return false;
   }

   private ClientPage _clientPage;
}
