package com.torderex.dailyvice.net.daily.responses.content;

import java.io.Serializable;

/**
 * One item of the data array. Each item carries one language's terms copy and its version string.
 */
public class TermsOfService implements Serializable {
	public String language;
	public String copy;
	public String version;
	//  status.success        boolean       Whether or not the request was successful
	//  data                  object[]      ViceTOS objects with terms of service info
	//  data[].language       string        The language of the TOS copy
	//  data[].copy           string        The copy
	//  data[].version        string        The version of the TOS this is
}
