/*
 * Stand-in for the byte order of the reconcavo event/comm library, which no registry serves: the
 * two orders that DataBuffer can write numbers in.
 */
package br.org.reconcavo.event.comm;

public enum ByteOrder {
	BIG_ENDIAN,
	LITTLE_ENDIAN
}
