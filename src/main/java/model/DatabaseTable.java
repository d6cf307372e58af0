/*
 * A named table with the list of operations done on it. addOperation keeps that list free of
 * repeats, while the constructor takes the given list as it is, duplicates included.
 */
package model;

import java.util.ArrayList;
import java.util.List;

public class DatabaseTable extends Resource {

	public enum DatabaseTableOperation {
		UNKNOWN, SELECT, INSERT, UPDATE, DELETE
	}

	public DatabaseTable(String name, List<DatabaseTableOperation> operations) {
		super(name);
		_operations = operations;
	}

	public List<DatabaseTableOperation> getOperations() {

		return _operations;
	}

   /**
    * Joins the operations with ", ", so [SELECT, UPDATE] gives "SELECT, UPDATE" and an empty list
    * gives "".
    */
   public String getOperationNamesAsString() {
      String operations = "";
      for (int i = 0; i < _operations.size(); i++) {
         operations += _operations.get(i);
         if (i < _operations.size() - 1) {
            operations += ", ";
         }
      }
      return operations;
   }


	public void addOperation(DatabaseTableOperation operation) {
		// A table built with a null list gets a new one on the first add.
		if (_operations == null) {
			_operations = new ArrayList<DatabaseTableOperation>();
		}
		if (!_operationExsits(operation)) {
			_operations.add(operation);
		}
	}

	public void addOperationRange(
                   List<DatabaseTableOperation> operationCollection) {
		for (DatabaseTableOperation operation : operationCollection) {
			addOperation(operation);
		}
	}

	private List<DatabaseTableOperation> _operations;

	private boolean _operationExsits(DatabaseTableOperation operation) {
		boolean isFound = false;
		for (DatabaseTableOperation currentOperation : _operations) {
			// Matching enum names as regular expressions is an exact name test here, since every
			// constant name holds only letters.
			isFound = currentOperation.name().matches(operation.name());
			if (isFound) {
				return true;
			}
		}
		return false;
	}

}
