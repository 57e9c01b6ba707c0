/*
 * Stand-in for the card library's list row, under the name that the app's shrunk build gave it.
 */
package it.gmariotti.cardslib.library.prototypes;

public class g {
	protected final a_2 parent;

	public g(a_2 parent) {
		this.parent = parent;
	}
}
