package com.torderex.dailyvice.net.daily.responses.content;

/**
 * Read as the data of Base. eligible mirrors the server's data.eligible flag.
 */
public class EligibilityCheck {
	public boolean eligible;
	//  status.success       boolean       Whether or not the request was successful
	//  data                 object        ViceEligibility object with eligibility info
	//  data.eligible        boolean       Eligibility status of this user
}
