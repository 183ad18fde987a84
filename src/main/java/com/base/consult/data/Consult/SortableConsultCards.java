package com.base.consult.data.Consult;

import com.obravia.android.core.helper2.LogcatHelper;
import com.base.consult.data.card.consult.ConsultCard;
import com.google.common.collect.Iterables;
import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the current cards and their order. A negative priority means the user has not sorted the
 * card. Once any card has priority 0 or more, cards are ordered by priority descending, then by
 * type. Otherwise they are ordered by type alone.
 */
public class SortableConsultCards{

	private final static String TAG = "base_consult_sorter";
	private List<ConsultCard> mOldCards;
	
	public SortableConsultCards() {
		
	}

    /**
     * Must be called before any other method, since every method dereferences mOldCards.
     */
    public void setOldCards(@NotNull List<ConsultCard> cards) {
        mOldCards = cards;
    }
	
	/**
	 * Merges the new cards of the given type into the current cards,
	 * keeping the state of cards with the same title, and sorts the result.
	 */
	public void onCardsUpdated(List<ConsultCard> newCards, int newCardsType) {
		
		mOldCards = mergeCards(mOldCards, newCards, newCardsType);
		sortCards();		
	}

	public void onMoveItem(int newPosition) {
		markSorted(newPosition, mOldCards);
		sortCards();		
	}
	
	/**
	 * Returns the internal list itself, so changes made by the caller alter this object's state.
	 */
	public List<ConsultCard> getOutput() {
		sortCards();
		return mOldCards;
	}
	
	private void sortCards() {
		if(hasBeenSorted(mOldCards)) {
			Collections.sort(mOldCards, new Comparator<ConsultCard>() {
				@Override
				public int compare(ConsultCard consultCard, ConsultCard consultCard2) {
					// Subtraction assumes priorities and types are small enough not to overflow.
					// For example, priorities 5 and 3 put the card with 5 first.
					int compare = consultCard2.getPriority() - consultCard.getPriority();
					if(compare == 0) {
						compare = consultCard.getType() - consultCard2.getType(); 
					}
                    return compare;
				}
			});
		} else {
	        Collections.sort(mOldCards, new Comparator<ConsultCard>() {
	            @Override
	            public int compare(ConsultCard consultCard, ConsultCard consultCard2) {
	                return consultCard.getType() - consultCard2.getType();
	            }
	        });
		}
	}
	
	private boolean hasBeenSorted(@NotNull List<ConsultCard> cards) {
		for(ConsultCard card: cards) {
			if(card.getPriority() > -1) {
				return true;
			}
		}
		return false;
	}
	
	private boolean listContainsType(List<ConsultCard> cards, int type) {
		for (ConsultCard consultCard : cards) {
			if(consultCard.getType() == type) {
				return true;
			}
		}
		return false;
	}

	// replaces the current cards without touching their priorities.
	public void resetCards(ArrayList<ConsultCard> cards) {
		mOldCards = cards;
	}

	/**
	 * Marks the cards up to atLeastIndex, and the already prioritised
	 * cards right after it, as sorted by the user by giving them
	 * descending priorities.
	 */
	private void markSorted(int atLeastIndex, List<ConsultCard> cards) {
		int currentIndex = 0;
		LogcatHelper.get().d(TAG, "Sorting cards, atLeastIndex = "  + atLeastIndex);
		for (ConsultCard consultCard : cards) {
			LogcatHelper.get().d(TAG, "Current priority is " + consultCard.getPriority());
			// With 4 unsorted cards and atLeastIndex 1, cards 0 and 1 get priorities 4 and 3, and
			// the loop stops at card 2. If card 2 already had a priority, it would be renumbered
			// to 2 and the loop would go on.
			if(currentIndex > atLeastIndex && consultCard.getPriority()  < 0) {
				return;
			}
			consultCard.setPriority(cards.size() - currentIndex);
			currentIndex++;
		}
	}
	
	private ArrayList<ConsultCard> mergeCards(List<ConsultCard> oldCards,
                  List<ConsultCard> newCards, int newCardsGroupType) {
		
	    LinkedListMultimap<String, ConsultCard> leftMap = LinkedListMultimap.create(oldCards.size());
	    LinkedListMultimap<String, ConsultCard> rightMap = LinkedListMultimap.create(newCards.size());
	    for(ConsultCard card : oldCards) {
	        leftMap.put(card.getTitle(), card);
	        // In effect, old cards of newCardsGroupType are dropped and replaced by newCards. All
	        // other old cards are kept in their old order, ahead of the new cards.
	        if(card.getType() != newCardsGroupType || !listContainsType(oldCards, newCardsGroupType)) {
	            rightMap.put(card.getTitle(), card);
	        }
	    }
	    for(ConsultCard card : newCards) {
	        rightMap.put(card.getTitle(), card);
	    }
	    // Cards are matched by title. Every merged card whose title also existed before takes over
	    // the old minimised state, priority and consultId.
	    HashSet<String> inCommon = rightEntriesInCommonBasedOnKey(leftMap,rightMap);
	    for(String key : inCommon) {
	    	LogcatHelper.get().d(TAG, rightMap.get(key).toString());
	    	// When several old cards share a title, the first one with a priority other than -1
	    	// supplies the state.
	    	ConsultCard oldCard = findSortedDoubleCard(leftMap.get(key));
	        for(ConsultCard mergedCard: rightMap.get(key)) {
	            mergedCard.setIsMinimised(oldCard.isMinimised());
	            mergedCard.setPriority(oldCard.getPriority());
                mergedCard.setConsultId(oldCard.getConsultId());
	        }
	    }

	    // LinkedListMultimap keeps insertion order, so kept old cards come before new ones until
	    // sortCards runs.
	    return new ArrayList<ConsultCard>(rightMap.values());
	}
	
	/**
	 * Returns the first card whose priority is not -1,
	 * or the first card when none has been sorted.
	 */
	@NotNull
	private ConsultCard findSortedDoubleCard(@NotNull Collection<ConsultCard> oldCards) {
		for(ConsultCard card : oldCards) {
			if(card.getPriority() != -1) {
				return card;
			}
		}
		// Never empty here, because every key passed in comes from leftMap.
		return Iterables.get(oldCards, 0);
	}
	
	private HashSet<String> rightEntriesInCommonBasedOnKey(@NotNull Multimap<String, ConsultCard> leftMap,
                                                                @NotNull Multimap<String, ConsultCard> rightMap) {
		HashSet<String> output = new HashSet<String>();
		for(String leftKey : leftMap.keySet()) {
			if(rightMap.containsKey(leftKey) && !output.contains(leftKey)) {
				output.add(leftKey);
			}
		}
		return output;
	}
	
	
	
}
