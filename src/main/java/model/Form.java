/*
 * An HTML form with its submit method, its items and the page it submits to. The submit page may
 * start as null; ClientPage then fills it with the page holding the form, and setWebPage can
 * replace it later.
 */
package model;

import java.util.List;

public class Form extends HtmlElement {

	public enum FormSubmitMethod {
		unknown, get, post
	}

	public Form(String name, WebPage submitWebPage, FormSubmitMethod method,
               List<FormItem> formItems) {
		super(name);
		_method = method;
		_submitWebPage = submitWebPage;
      _formItems = formItems;
	}

	public WebPage getWebPage() {
		return _submitWebPage;
	}

	public FormSubmitMethod getMethod() {
		return _method;
	}

   public List<FormItem> getFormItems() {
      return _formItems;
   }

   public void setWebPage(WebPage submitWebPage) {
      _submitWebPage = submitWebPage;
   }


	private WebPage _submitWebPage;
	private FormSubmitMethod _method;
   private List<FormItem> _formItems;
}
