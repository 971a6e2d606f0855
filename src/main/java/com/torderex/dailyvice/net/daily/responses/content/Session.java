package com.torderex.dailyvice.net.daily.responses.content;

public class Session {
	/**
	 * Holds the ks string that Kaltura caches and reuses as its media session.
	 */
	public String ks;
	//  status.success       boolean       Whether or not the request was successful
	//  status.error_msg     string        Description of error if encountered
	//  data.ks              string        The Vice Daily API session information
}
