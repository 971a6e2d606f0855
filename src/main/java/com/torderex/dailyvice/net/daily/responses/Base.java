/*
 * Pairs a payload of type T with a success flag and error message.
 */
package com.torderex.dailyvice.net.daily.responses;

import java.io.Serializable;

public class Base<T> implements Serializable {
	public T data;
	public Status status;

	public class Status {

		public boolean success;
		public String error_msg;

	}
}
