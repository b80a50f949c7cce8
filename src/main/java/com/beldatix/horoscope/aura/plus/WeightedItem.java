/*
 * Pairs a weight and a rank with a Draw2D reference for sorting. The natural order compares weight
 * only, so a sort puts the lowest weight first. Equal weights compare as 0 whatever the rank.
 */
package com.beldatix.horoscope.aura.plus;

// Элемент для сортировки по весу ...
public class WeightedItem implements Comparable {
	final Draw2D draw;
	double weight;
	int rank;

	public WeightedItem(final Draw2D draw, final double weight, final int rank) {
		this.draw = draw;
		this.weight = weight;
		this.rank = rank;
	}

	public int compareByWeight(final WeightedItem aspect) {
		// A null argument compares as equal.
		if (aspect == null) {
			return 0;
		}

		if (weight > aspect.weight)
				{
			return 1;
		} else if (weight < aspect.weight) {
			return -1;
		}
		return 0;
	}

	@Override
	public int compareTo(final Object arg0) {
		// The cast throws ClassCastException for any argument that is not a WeightedItem.
		return this.compareByWeight((WeightedItem) arg0);
	}
}
