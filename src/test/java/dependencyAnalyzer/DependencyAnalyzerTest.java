/*
 * Parses two linked pages into models and turns them around with
 * DependencyAnalyzer.getDependencyModels. It yields one model per page, script or table, named by
 * kind and name, whose connections name what uses it. Each connection is named by the kind of use,
 * and its destination is the user.
 */
package dependencyAnalyzer;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import model.Connection;
import model.Model;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import codeProcessor.parsers.WebParser;

public class DependencyAnalyzerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Unlike WebParserTest's helper, this one makes no parent folders, so names must sit at the
	 * folder's root.
	 */
	private String write(String name, String content) throws Exception {
		File file = new File(folder.getRoot(), name);
		Files.writeString(file.toPath(), content);
		return file.getPath();
	}

	@Test
	public void eachPageScriptAndTableListsWhatUsesIt() throws Exception {
		write("lib.php", "<?php ?>");
		write("menu.html", "<p></p>");
		write("app.js", "function go() {}");
		String index = write("index.php", "<?php include \"lib.php\"; $q = \"SELECT a FROM users\"; ?>");
		// about.html reaches index.php by both a link and a form, and frames menu.html and loads
		// app.js, so each kind of use shows up once.
		String about = write("about.html", "<a href=\"index.php\">Home</a><form action=\"index.php\"></form>"
				+ "<frame src=\"menu.html\"><script src=\"app.js\"></script>");
		List<Model> models = new ArrayList<Model>();
		models.add(WebParser.createPageModelFromFile(index));
		models.add(WebParser.createPageModelFromFile(about));

		List<String> dependencies = new ArrayList<String>();
		// Each dependency model is printed as its name followed by its connections as kind by
		// user.
		for (Model model : DependencyAnalyzer.getDependencyModels(models)) {
			List<String> users = new ArrayList<String>();
			for (Connection connection : model.getConnections()) {
				users.add(connection.getName() + " by " + connection.getDestination().getName());
			}
			dependencies.add(model.getName() + users);
		}

		// index.php is parsed three times (as the root and as about's link and form target): each
		// copy is a referrer of its own
		assertEquals("[DbTable - users[SELECT by index, SELECT by index, SELECT by index], "
				+ "serverScript - lib[include by index, include by index, include by index], "
				+ "serverScript - index[link by about, form submit by about], clientPage - index[], "
				+ "clientPage - menu[frame by about], clientScript - app[script by about], clientPage - about[]]",
				dependencies.toString());
	}
}
