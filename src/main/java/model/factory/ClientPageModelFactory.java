/*
 * Builds a Model for a client page: its resources are the elements and pages the page points to,
 * and its connections link the page to them. Resources are gathered first, in the order forms,
 * frames, links, then scripts. Connections are gathered in a separate pass over the same children,
 * so both lists follow the page's own child order. The page itself is passed to the Model as its
 * root and is not listed as a resource.
 */
package model.factory;

import java.util.ArrayList;
import java.util.List;

import model.ClientPage;
import model.ClientScript;
import model.Connection;
import model.ConnectionType;
import model.Form;
import model.Frame;
import model.Link;
import model.Model;
import model.Resource;

public class ClientPageModelFactory {

	public static Model getModel(ClientPage clientPage) {
		List<Resource> resources = new ArrayList<Resource>();
		List<Connection> connections = new ArrayList<Connection>();

		// Nothing is deduplicated, so a page reached by two links, or by a link and a form, goes
		// into the list twice.
		_addChildrenAsResources(clientPage, resources);

		_addConnectionsToChildren(clientPage, connections);

		_addClientScriptsAsResources(clientPage, resources);

		_addConnectionsToClientScripts(clientPage, connections);

		return new Model(clientPage.getName(), clientPage, resources, connections);
	}

	private static void _addChildrenAsResources(ClientPage clientPage, List<Resource> resources) {
		_addFormsAsResources(clientPage, resources);
		_addFramesAsResources(clientPage, resources);
		_addLinksAsResources(clientPage, resources);
	}

	private static void _addFormsAsResources(ClientPage clientPage, List<Resource> resources) {
		for (Form form : clientPage.getChildForms()) {
			// Each form adds two resources: the form, then the page it submits to.
			resources.add(form);
			resources.add(form.getWebPage());
		}
	}

	private static void _addFramesAsResources(ClientPage clientPage, List<Resource> resources) {
		for (Frame frame : clientPage.getChildFrames()) {
			resources.add(frame.getSourceWebPage());
		}
	}

	private static void _addLinksAsResources(ClientPage clientPage, List<Resource> resources) {
		for (Link link : clientPage.getChildLinks()) {
			resources.add(link.getLinkedWebPage());
		}
	}

	private static void _addConnectionsToChildren(ClientPage clientPage, List<Connection> connections) {
		_addConnectionsToForms(clientPage, connections);

		_addConnectionsToFrames(clientPage, connections);

		_addConnectionsToLinks(clientPage, connections);
	}

	private static void _addConnectionsToForms(ClientPage clientPage, List<Connection> connections) {
		for (Form form : clientPage.getChildForms()) {
			// A form gets two connections: an unlabelled composition from the page to the form,
			// and an association from the form to its target page, labelled with its method
			// constant's name. For example, a page with one form and one link gives page to form,
			// form to target, then page to linked page.
			connections.add(new Connection(clientPage, form, "", ConnectionType.Composition));
			connections.add(new Connection(form, form.getWebPage(), form.getMethod().name(), ConnectionType.Association));
		}
	}

	private static void _addConnectionsToFrames(ClientPage clientPage, List<Connection> connections) {
		for (Frame frame : clientPage.getChildFrames()) {
			// A frame adds no resource of its own; its connection goes straight from the page to
			// the frame's source page.
			connections.add(new Connection(clientPage, frame.getSourceWebPage(), "frame", ConnectionType.Composition));
		}
	}

	private static void _addConnectionsToLinks(ClientPage clientPage, List<Connection> connections) {
		for (Link link : clientPage.getChildLinks()) {
			connections.add(new Connection(clientPage, link.getLinkedWebPage(), "link", ConnectionType.Association));
		}
	}

	private static void _addClientScriptsAsResources(ClientPage clientPage, List<Resource> resources) {
		resources.addAll(clientPage.getClientScripts());
	}

	private static void _addConnectionsToClientScripts(ClientPage clientPage, List<Connection> connections) {
		for (ClientScript clientScript : clientPage.getClientScripts()) {
			connections.add(new Connection(clientPage, clientScript, "Script", ConnectionType.Composition));
		}
	}
}
