/*
 * Empty Serializable base type that gives each subclass serializability and a fixed serial
 * version.
 */
package com.zendedex.ccav5.library.entity;

import java.io.Serializable;

public class DBaseEntity implements Serializable {
	private static final long serialVersionUID = 4209567180255581095L;
}
