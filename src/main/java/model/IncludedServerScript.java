/*
 * A ServerScript that also records an inclusion kind; under Comparison it equals any server script
 * with the same location.
 */
package model;

import java.util.List;

public class IncludedServerScript extends ServerScript {

	public enum InclusionType {
		unknown, require, require_once, include, include_once
	}

	public IncludedServerScript(String location, InclusionType inclusionType,
			List<Function> functionCollection,
			List<Attribute> attributeCollection) {
		super(location, functionCollection, attributeCollection);
		_inclusionType = inclusionType;
	}

	/**
	 * Copies only the location, functions and attributes of the given script, not its database
	 * tables, included scripts or client page.
	 */
	public IncludedServerScript(ServerScript serverScript,
			InclusionType inclusionType) {
		this(serverScript.getLocation(), inclusionType,
				serverScript.getFunctions(), serverScript.getAttributes());
	}

	public InclusionType getInclusionType() {
		return _inclusionType;
	}

	private InclusionType _inclusionType;

}
