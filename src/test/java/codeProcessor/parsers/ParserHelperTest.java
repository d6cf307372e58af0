/*
 * Checks the string helpers that the parsers use. These strip block and line comments and cut out
 * regex-delimited fragments with or without their markers. They also read an element's attribute
 * value, run regex replacements and test for any of several substrings.
 */
package codeProcessor.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ParserHelperTest {

	/**
	 * The timeout turns a loop that never ends on unbalanced markers into a failed test rather
	 * than a hung build.
	 */
	@Test(timeout = 10000)
	public void commentsAreRemoved() {
		assertEquals("abc", ParserHelper.removeComments("a/*x*/b/*y*/c", "/*", "*/"));
		assertEquals("a */ b  /* d", ParserHelper.removeComments("a */ b /* c */ /* d", "/*", "*/"));
		// The newline ending each line is kept, and one is also added after the last line.
		assertEquals("a\nb\n", ParserHelper.removeSingleLineComments("a//x\nb", "//"));
	}

	@Test
	public void fragmentsBetweenStartAndEndComeInSourceOrder() {
		String code = "<?php a ?> text <? b ?>";

		// With true the matched start and end markers are dropped from each fragment, and with
		// false they are kept.
		assertEquals("[a , b ]", ParserHelper.getContentAsStringCollection(code, "<\\?(php)?(\\s)*", "\\?>", true).toString());
		assertEquals("[<?php a ?>, <? b ?>]",
				ParserHelper.getContentAsStringCollection(code, "<\\?(php)?(\\s)*", "\\?>", false).toString());
		// Several start patterns share one end marker; the fragments come in source order, not
		// grouped by pattern.
		assertEquals("[a, x]", ParserHelper.getContentAsStringCollection("x=a; y=x;",
				new String[] { "x=", "y=" }, ";", true).toString());
		assertEquals("[<?php, <?]", ParserHelper.getContentAsStringCollection(code, "<\\?(php)?").toString());
		// An invalid pattern such as ( yields an empty list rather than an exception.
		assertTrue(ParserHelper.getContentAsStringCollection(code, "(").isEmpty());
	}

	@Test
	public void attributeValuesAreTheElementsOwn() {
		String form = "<form name = \"fm\" ACTION=save.php><input name=\"n\"/></form>";

		// Spaces around =, an upper-case attribute name and an unquoted value are all accepted,
		// and the form's own name wins over the inner input's.
		assertEquals("fm", ParserHelper.getAttributeValue(form, "name"));
		assertEquals("save.php", ParserHelper.getAttributeValue(form, "action"));
		// A missing attribute gives the empty string, not null.
		assertEquals("", ParserHelper.getAttributeValue(form, "method"));
		assertEquals("ab", ParserHelper.replace(" a\tb ", new String[] { "(\\s)*" }, ""));
		assertTrue(ParserHelper.containsAtLeastOneOf("a SELECT", "select", "SELECT"));
		assertFalse(ParserHelper.containsAtLeastOneOf("a", "b"));
	}
}
