/*
 * Decides whether two model objects denote the same thing by comparing one key: the location for
 * scripts and client pages, and the name for the other types. The Resource overload dispatches on
 * runtime type to the matching overload. Model, Script and ServerScript use these checks to skip
 * duplicates when collecting.
 */
package model;

public class Comparison {

	/**
	 * Both arguments must be of the same checked kind, otherwise the result is false, and null
	 * arguments also give false. Because ServerScript is tested first, an IncludedServerScript
	 * compares by location with any server script. Links, form items and other unlisted types
	 * always give false, even for the same object.
	 */
	public static boolean areEqual(Resource firstResource, Resource secondResource) {

		if (firstResource instanceof ServerScript
				&& secondResource instanceof ServerScript) {
			return areEqual((ServerScript) firstResource,
					(ServerScript) secondResource);
		}

		if (firstResource instanceof ClientScript
				&& secondResource instanceof ClientScript) {
			return areEqual((ClientScript) firstResource,
					(ClientScript) secondResource);
		}

		if (firstResource instanceof ClientPage
				&& secondResource instanceof ClientPage) {
			return areEqual((ClientPage) firstResource,
					(ClientPage) secondResource);
		}

      if (firstResource instanceof Form
            && secondResource instanceof Form) {
         return areEqual((Form) firstResource,
               (Form) secondResource);
      }

      if (firstResource instanceof Frame
            && secondResource instanceof Frame) {
         return areEqual((Frame) firstResource,
               (Frame) secondResource);
      }

		if (firstResource instanceof DatabaseTable
				&& secondResource instanceof DatabaseTable) {
			return areEqual((DatabaseTable) firstResource,
					(DatabaseTable) secondResource);
		}


		return false;
	}

	public static boolean areEqual(ServerScript firstServerScript,
			ServerScript secondServerScript) {
		// Compares full locations, so scripts with the same file name in different folders differ,
		// even though their names, which hold only the file name, are equal.
		return firstServerScript.getLocation().equals(
				secondServerScript.getLocation());
	}

	public static boolean areEqual(ClientScript firstScript,
			ClientScript secondScript) {
		return firstScript.getLocation().equals(secondScript.getLocation());
	}

	public static boolean areEqual(ClientPage firstPage,
			ClientPage secondPage) {
		return firstPage.getLocation().equals(secondPage.getLocation());
	}

   public static boolean areEqual(Form fistForm,
                                  Form secondForm) {
      // Objects.equals counts two null names as equal, whereas the other overloads call equals on
      // the first name and throw when it is null.
      return java.util.Objects.equals(fistForm.getName(), secondForm.getName());
   }

   public static boolean areEqual(Frame firstFrame, Frame secondFrame) {
      return firstFrame.getName().equals(secondFrame.getName());
   }

	public static boolean areEqual(DatabaseTable firstTable,
			DatabaseTable secondTable) {
		return firstTable.getName().equals(secondTable.getName());
	}


	public static boolean areEqual(Function firstFunction,
			Function secondFunction) {
		return firstFunction.getName().equals(secondFunction.getName());
	}

	public static boolean areEqual(Attribute firstAttribute,
			Attribute secondAttribute) {
		return firstAttribute.getName().equals(secondAttribute.getName());
	}

	public static boolean areEqual(Argument firstArgument,
			Argument secondArgument) {
		// Both name and type must be equal.
		if (firstArgument.getName().equals(secondArgument.getName())
				&& firstArgument.getType().equals(secondArgument.getType())) {
			return true;
		}
		return false;
	}

}
