package model;

public class Comparison {

	/**
	 * Only same-type pairs are compared. Mixed types and types not listed, such as Link or
	 * FormItem, give false even for the same object. IncludedServerScript takes the ServerScript
	 * branch.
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
		// String.matches reads the second value as a regex over the whole first value. Example:
		// "a_php" matches "a.php". Swapping the arguments can change the result.
		return firstServerScript.getLocation().matches(
				secondServerScript.getLocation());
	}

	public static boolean areEqual(ClientScript firstScript,
			ClientScript secondScript) {
		return firstScript.getLocation().matches(secondScript.getLocation());
	}

	public static boolean areEqual(ClientPage firstPage,
			ClientPage secondPage) {
		return firstPage.getLocation().matches(secondPage.getLocation());
	}

   public static boolean areEqual(Form fistForm,
                                  Form secondForm) {
      // Compares names, which may be null for forms.
      return fistForm.getName().matches(secondForm.getName());
   }

   public static boolean areEqual(Frame firstFrame, Frame secondFrame) {
      // A frame's name is its source page's full location, so this compares locations.
      return firstFrame.getName().matches(secondFrame.getName());
   }

	public static boolean areEqual(DatabaseTable firstTable,
			DatabaseTable secondTable) {
		return firstTable.getName().matches(secondTable.getName());
	}


	/**
	 * Arguments are ignored; only the names are compared.
	 */
	public static boolean areEqual(Function firstFunction,
			Function secondFunction) {
		return firstFunction.getName().matches(secondFunction.getName());
	}

	public static boolean areEqual(Attribute firstAttribute,
			Attribute secondAttribute) {
		return firstAttribute.getName().matches(secondAttribute.getName());
	}

	public static boolean areEqual(Argument firstArgument,
			Argument secondArgument) {
		// Both name and type must match, each as a regex from the second argument.
		if (firstArgument.getName().matches(secondArgument.getName())
				&& firstArgument.getType().matches(secondArgument.getType())) {
			return true;
		}
		return false;
	}

}
