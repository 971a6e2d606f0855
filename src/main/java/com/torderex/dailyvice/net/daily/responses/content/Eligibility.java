package com.torderex.dailyvice.net.daily.responses.content;

import java.io.Serializable;

/**
 * Payload of a successful eligibility request. Field names match the JSON keys, so keep them in
 * snake_case.
 */
public class Eligibility implements Serializable {
	public String access_token;
	public String id;
	//  status.success       boolean       Whether or not the request was successful
	//  data                 	object  	  Eligibility object on success
	//  data.access_token    	string   	  The access token of the eligible user for Daily Vice API access
	//  data.id              	string  	  ERICA ID of the user
}
