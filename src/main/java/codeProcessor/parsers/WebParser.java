/*
 * Turns web files into Model objects, choosing a parser by testing the path as a server script,
 * then a client page, then a client script, so a path that passes more than one test is handled by
 * the first. createCurrentPageAndAllReferencedPageModels models the start page, then walks its
 * includes, links, forms and frames depth first, reparsing each reached page from its location and
 * adding a model for each one not already in the list. getWebPage keeps a per-thread set of paths
 * being parsed so that pages reaching each other do not recurse forever.
 */
package codeProcessor.parsers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kamis.ValueTypeHelpers.ValueTypeHelper;
import kamis.exceptions.FileNotFoundException;

import model.Attribute;
import model.ClientPage;
import model.ClientScript;
import model.Comparison;
import model.Form;
import model.Frame;
import model.Function;
import model.HtmlElement;
import model.Link;
import model.Model;
import model.Resource;
import model.ServerScript;
import model.WebPage;
import model.factory.ModelFactory;

public class WebParser {
	/**
	 * Returns the start page's model first, followed by the models of the pages it reaches. A path
	 * of no known kind yields an empty list, and a client script yields only its own model.
	 */
	public static List<Model> createCurrentPageAndAllReferencedPageModels(String path) throws FileNotFoundException {
		List<Model> models = ValueTypeHelper.createList(Model.class);

		if (ServerScriptParser.isServerScript(path)) { // server script
			ServerScript serverScript = ServerScriptParser.getServerScriptFromFile(path, true);
			// The root model is added before the walk, so _modelExsists already finds the start
			// page, and a page that links back to it is not modeled a second time.
			models.add(ModelFactory.createModel(serverScript));

			_addAllReferencedModels(models, serverScript);

		} else if (ClientPageParser.isClientPage(path)) { // client page
			ClientPage clientPage = ClientPageParser.getClientPageFromFile(path, true);
			models.add(ModelFactory.createModel(clientPage));

			_addAllReferencedModels(models, clientPage);

		} else if (ClientScriptParser.isClientScript(path)) { // client script
			ClientScript clientScript = ClientScriptParser.getClientScriptFromFile(path);
			models.add(ModelFactory.createModel(clientScript));
		}

		return models;
	}

	/**
	 * Builds one model without following any references, and returns null when the path matches no
	 * known kind, so callers must check for null.
	 */
	public static Model createPageModelFromFile(String absolutePath) throws FileNotFoundException {
		if (ServerScriptParser.isServerScript(absolutePath)) { // server script
			return _getServerScriptModelFromFile(absolutePath);

		} else if (ClientPageParser.isClientPage(absolutePath)) { // client page
			return _getClientPageModelFromFile(absolutePath);

		} else if (ClientScriptParser.isClientScript(absolutePath)) { // client script
			return _getClientScriptModelFromFile(absolutePath);

		} else {
			return null;
		}
	}

	/**
	 * Uses the same dispatch as createPageModelFromFile but parses the given code. pathToFile only
	 * picks the parser and is passed along as the file name.
	 */
	public static Model createPageModelFromCode(String code, String pathToFile) {
		if (ServerScriptParser.isServerScript(pathToFile)) { // server script
			return _getServerScriptModelFromCode(code, pathToFile);

		} else if (ClientPageParser.isClientPage(pathToFile)) { // client page 
			return _getClientPageModelFromCode(code, pathToFile);

		} else if (ClientScriptParser.isClientScript(pathToFile)) { // client script
			return _getClientScriptModelFromCode(code, pathToFile);

		} else {
			return null;
		}
	}

	/**
	 * Returns the parsed page rather than a model. processIncludedPages has no effect on client
	 * scripts. A page asked for again while it is still being parsed further up, as pages that
	 * reach each other are, is returned unparsed, in the empty form of a file that cannot be read.
	 */
	public static WebPage getWebPage(String fileAbsolutePath, boolean processIncludedPages) {
		// Set.add returns false when an outer call on this thread is still parsing the same path,
		// which is how a re-entrant request is detected.
		boolean parse = _pagesBeingParsed.get().add(fileAbsolutePath);
		try {
			if (ServerScriptParser.isServerScript(fileAbsolutePath)) {
				return parse ? ServerScriptParser.getServerScriptFromFile(fileAbsolutePath, processIncludedPages)
						: new ServerScript(fileAbsolutePath, ValueTypeHelper.createList(Function.class), ValueTypeHelper.createList(Attribute.class));
			} else if (ClientPageParser.isClientPage(fileAbsolutePath)) {
				return parse ? ClientPageParser.getClientPageFromFile(fileAbsolutePath, processIncludedPages)
						: new ClientPage(fileAbsolutePath, ValueTypeHelper.createList(HtmlElement.class), ValueTypeHelper.createList(ClientScript.class));
			} else if (ClientScriptParser.isClientScript(fileAbsolutePath)) {
				return parse ? ClientScriptParser.getClientScriptFromFile(fileAbsolutePath)
						: new ClientScript(fileAbsolutePath, ValueTypeHelper.createList(Function.class), ValueTypeHelper.createList(Attribute.class));
			} else {
				return null;
			}
		} finally {
			// Only the call that added the path removes it, otherwise an inner re-entrant call
			// would clear the outer call's entry. Running in finally keeps a runtime failure while
			// parsing from leaving the path marked.
			if (parse) {
				_pagesBeingParsed.get().remove(fileAbsolutePath);
			}
		}
	}

	// The pages getWebPage is parsing on this thread.
	private static final ThreadLocal<Set<String>> _pagesBeingParsed = ThreadLocal.withInitial(HashSet::new);

	

	/**
	 * Each include not yet in models is reparsed from its location with its own includes
	 * processed, added, and then walked in turn. Because a page is added before it is walked, a
	 * cycle of includes stops at the _modelExsists check.
	 */
	private static void _addAllReferencedModels(List<Model> models, ServerScript serverScript) throws FileNotFoundException {
		for (ServerScript includedServerScript : serverScript.getIncludedScripts()) {
			if (!_modelExsists(models, includedServerScript)) {
				ServerScript fullServerScript = ServerScriptParser.getServerScriptFromFile(includedServerScript.getLocation(), true);
				models.add(ModelFactory.createModel(fullServerScript));

				_addAllReferencedModels(models, fullServerScript); // recursively add all refernced models
			}
		}

		// The cast selects the overload that dispatches on runtime type, so a null client part
		// adds nothing.
		_addAllReferencedModels(models, (WebPage) serverScript.getClientPage()); // and all pages its HTML part reaches
	}

	/**
	 * Routes to the overload for the page's runtime type, and a null page or any other type adds
	 * nothing.
	 */
	private static void _addAllReferencedModels(List<Model> models, WebPage webPage) throws FileNotFoundException {
		if (webPage instanceof ClientPage) {
			_addAllReferencedModels(models, (ClientPage) webPage);
		} else if (webPage instanceof ServerScript) {
			_addAllReferencedModels(models, (ServerScript) webPage);
		} else if (webPage instanceof ClientScript) {
			_addAllReferencedModels(models, (ClientScript) webPage);
		}
	}

	private static void _addAllReferencedModels(List<Model> models, ClientPage clientPage) throws FileNotFoundException {

		// Only links to server scripts and client pages are followed, and a target that is already
		// modeled or of another kind is skipped. The target is reparsed from its location with
		// included pages processed.
		for (Link link : clientPage.getChildLinks()) {
			if (!_modelExsists(models, link.getLinkedWebPage())) {
				if (link.getLinkedWebPage() instanceof ServerScript) {
					ServerScript serverScript = ServerScriptParser.getServerScriptFromFile(link.getLinkedWebPage().getLocation(),true);
					models.add(ModelFactory.createModel(serverScript));

					_addAllReferencedModels(models, serverScript); // recursively add all refernced models

				} else if (link.getLinkedWebPage() instanceof ClientPage) {
					ClientPage linkedClientPage = ClientPageParser.getClientPageFromFile(link.getLinkedWebPage().getLocation(), true);
					models.add(ModelFactory.createModel(linkedClientPage));

					_addAllReferencedModels(models, linkedClientPage); // recursively add all refernced models
				}
			}
		}

		for (Form form : clientPage.getChildForms()) {
			// A form that posts to its own page reaches nothing new.
			if (form.getWebPage() != clientPage) {
				// The form target goes straight to the dispatcher, so the pages it reaches are
				// walked, but no model is added here for the target itself.
				_addAllReferencedModels(models, form.getWebPage());
			}
		}

		for (Frame frame : clientPage.getChildFrames()) {
			_addAllReferencedModels(models, frame.getSourceWebPage());
		}
	}

	/**
	 * Client scripts reference no further pages here, so the walk ends at them.
	 */
	private static void _addAllReferencedModels(List<Model> models, ClientScript clientScript) throws FileNotFoundException {
	}

	/**
	 * Does a linear scan comparing each model's root with Comparison.areEqual, so every check
	 * costs one pass over models. An empty list returns false.
	 */
	private static boolean _modelExsists(List<Model> models, Resource resource) {
		for (Model model : models) {
			if (Comparison.areEqual(model.getRoot(), resource)) {
				return true;
			}
		}

		return false;
	}

	private static Model _getServerScriptModelFromFile(String absolutePath) throws FileNotFoundException {
		return ModelFactory.createModel(ServerScriptParser.getServerScriptFromFile(absolutePath, true));
	}

	private static Model _getServerScriptModelFromCode(String content, String fileName) {
		return ModelFactory.createModel(ServerScriptParser.getServerScriptFromCode(content, fileName, true));
	}

	private static Model _getClientPageModelFromFile(String absolutePath) throws FileNotFoundException {
		return ModelFactory.createModel(ClientPageParser.getClientPageFromFile(absolutePath, true));
	}

	/**
	 * Unlike the server script path, the client page and client script code parsers take no flag
	 * for included pages.
	 */
	private static Model _getClientPageModelFromCode(String content, String fileName) {
		return ModelFactory.createModel(ClientPageParser.getClientPageFromCode(content, fileName));
	}

	private static Model _getClientScriptModelFromFile(String absolutePath) throws FileNotFoundException {
		return ModelFactory.createModel(ClientScriptParser.getClientScriptFromFile(absolutePath));
	}

	private static Model _getClientScriptModelFromCode(String content, String fileName) {
		return ModelFactory.createModel(ClientScriptParser.getClientScriptFromCode(content, fileName));
	}
}
