package spatial;

import w9.b_2;

import wl.a_2;

/**
 * Only stores the delegate it was given.
 */
public class DelegatingIndex implements a_2 {
	public b_2 delegate;
	public DelegatingIndex(b_2 delegate) {
		super();
		this.delegate = delegate;
	}
}
