package com.torderex.dailyvice.net.daily.responses.content;

import java.io.Serializable;

/**
 * Two independent flags. Full access and terms acceptance are reported separately, so check both.
 */
public class Validation implements Serializable {
	public boolean eligible;
	public boolean tos_accepted;
	//  status.success       boolean       Whether or not the request was successful
	//  data                 object        ViceValidation object with eligibility info
	//  data.eligible        boolean       If the user should be granted full access yet
	//  data.tos_accepted    boolean       If the user has currently accepted the terms of service
}
