package com.base.consult.data;

import android.database.sqlite.SQLiteDatabase;

import com.base.consult.AppTest;
import com.base.consult.data.card.DbCard;
import com.base.consult.data.card.consult.ConsultCard;
import com.base.consult.data.database.DatabaseManager;
import com.base.consult.data.database.repo.ConsultCardRepo;
import com.base.consult.module.cards.TopupPaymentAcceptedCard;
import com.base.consult.module.cards.TopupPaymentAcceptedCardData;
import com.base.consult.view.cards.Consult.NoConsultCard;
import com.base.consult.view.cards.Consult.NoFirstInvoiceConsultCard;
import com.base.consult.view.feed.FeedViewModel;
import com.obravia.android.core.data.observable.IObservableCollection;
import com.obravia.android.core.data.orm.base.DatabaseCollectionManager;
import com.obravia.android.core.data.orm.util.BatchJob;
import com.obravia.android.core.data.orm.util.Order;
import com.obravia.android.core.data.orm.util.OrderBy;
import com.obravia.android.core.data.orm.util.filter.EqualsFilter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The data layer as the app registers it: feed cards, consult cards, batches and older tables. */
public class DataLayerTest extends AppTest {

    private static ConsultCardRepo consultCards() {
        return (ConsultCardRepo) DatabaseManager.getInstance().getRepository(ConsultCard.class);
    }

    private static ConsultCard consultCard(int consultId, int priority) {
        ConsultCard card = new ConsultCard(consultId);
        card.setPriority(priority);
        return card;
    }

    @Test
    public void feedGivesCardsBackAsTheirClassWithConfigNewestFirstWithoutDeleted() {
        FeedViewModel feed = new FeedViewModel(RuntimeEnvironment.getApplication(), null);
        NoConsultCard deleted = new NoConsultCard();
        feed.addCards(Arrays.asList(new TopupPaymentAcceptedCard(new TopupPaymentAcceptedCardData(10f, "VISA", "uri")), deleted));
        feed.addCard(new NoFirstInvoiceConsultCard());
        feed.deleteCard(deleted);

        IObservableCollection<DbCard> cards = feed.getAll();
        assertEquals(2, cards.size());
        assertTrue(cards.getItem(0) instanceof NoFirstInvoiceConsultCard);
        assertEquals(10f, ((TopupPaymentAcceptedCard) cards.getItem(1)).getmMetaData().amount, 0);
    }

    @Test
    public void consultCardsOfOneConsultComeHighestPriorityFirst() {
        for (ConsultCard card : new ConsultCard[]{consultCard(1, 9), consultCard(2, 50), consultCard(1, 10)}) {
            consultCards().add(card);
        }
        List<Integer> priorities = new ArrayList<Integer>();
        for (ConsultCard card : consultCards().findByFilter(new EqualsFilter("consultId", "1"), OrderBy.create("priority", Order.DESC))) {
            priorities.add(card.getPriority());
        }
        assertEquals(Arrays.asList(10, 9), priorities);
    }

    @Test
    public void batchStoresAllRowsOrNone() {
        BatchJob<ConsultCard> job = new BatchJob<ConsultCard>(DatabaseManager.getInstance(), consultCards(), 1, 2, true);
        job.add(consultCard(1, 1));
        job.add(null);
        try {
            job.flush();
            fail("a failing row must fail the batch");
        } catch (RuntimeException expected) {
            assertTrue(consultCards().findAll().isEmpty());
        }
        job.add(consultCard(1, 1));
        job.add(consultCard(1, 2));
        job.flush();
        assertEquals(2, consultCards().findAll().size());
    }

    /** After an update the older table gains the new columns; the import of old consult cards sets type. */
    @Test
    public void olderTableGetsTheNewColumnForItsRows() {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        db.execSQL("DROP TABLE ConsultCard");
        db.execSQL("CREATE TABLE ConsultCard (_id INTEGER PRIMARY KEY, title TEXT, consultId INTEGER)");
        db.execSQL("INSERT INTO ConsultCard (title, consultId) VALUES ('Calls', 1)");

        ConsultCardRepo repo = (ConsultCardRepo) DatabaseCollectionManager.getInstance()
                .buildDatabaseManager(RuntimeEnvironment.getApplication(), "Consult").getRepository(ConsultCard.class);
        ConsultCard card = repo.findAll().get(0);
        assertEquals(-1, card.getType());
        card.setType(2);
        repo.update(card);
        assertEquals(2, repo.find(card.getId()).getType());
        assertEquals("Calls", repo.find(card.getId()).getTitle());
    }
}
