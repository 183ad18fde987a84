/*
 * Exercises the app's data layer through its shared singletons: feed cards through the feed view
 * model, consult cards through the repository that DatabaseManager hands out for ConsultCard,
 * batched writes through BatchJob, a hand-built older ConsultCard table, and the core updater
 * called from two threads at once. Every test writes through the public API and reads back by
 * filter, order or id, so all of them depend on the database held by
 * DatabaseManager.getInstance(). The schema test drops and recreates the ConsultCard table and
 * then builds a fresh manager over the "Consult" database.
 */
package com.base.consult.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.base.consult.AppTest;
import com.base.consult.Utils.CallPreferenceManager;
import com.base.consult.Utils.retrofit.IRetroFitObservable;
import com.base.consult.Utils.retrofit.RetroFitQueue;
import com.base.consult.Utils.retrofit.RetrofitCall;
import com.base.consult.data.card.DbCard;
import com.base.consult.data.card.consult.ConsultCard;
import com.base.consult.data.database.DatabaseManager;
import com.base.consult.data.database.repo.ConsultCardRepo;
import com.base.consult.data.updater.CoreUpdater;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.FeedModule;
import com.base.consult.module.ModuleManager;
import com.base.consult.module.cards.TopupPaymentAcceptedCard;
import com.base.consult.module.cards.TopupPaymentAcceptedCardData;
import com.base.consult.user.UserViewModel;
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
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The data layer as the app registers it: feed cards, consult cards, batches and older tables. */
public class DataLayerTest extends AppTest {

    /**
     * Looked up again on every call instead of kept in a field, so each use sees whatever
     * repository the singleton holds at that moment; the cast holds only while a ConsultCardRepo
     * is registered for ConsultCard.
     */
    private static ConsultCardRepo consultCards() {
        return (ConsultCardRepo) DatabaseManager.getInstance().getRepository(ConsultCard.class);
    }

    /**
     * Builds an unsaved card; priority is the only value the ordering test sorts on, and the batch
     * test uses these cards as ordinary valid rows.
     */
    private static ConsultCard consultCard(int consultId, int priority) {
        ConsultCard card = new ConsultCard(consultId);
        card.setPriority(priority);
        return card;
    }

    @Test
    public void feedGivesCardsBackAsTheirClassWithConfigNewestFirstWithoutDeleted() {
        FeedViewModel feed = new FeedViewModel(RuntimeEnvironment.getApplication(), null);
        NoConsultCard deleted = new NoConsultCard();
        // Two cards go in through the list call and one through the single call, so both insert
        // paths are exercised; the card deleted below is one that came in through the list.
        feed.addCards(Arrays.asList(new TopupPaymentAcceptedCard(new TopupPaymentAcceptedCardData(10f, "VISA", "uri")), deleted));
        feed.addCard(new NoFirstInvoiceConsultCard());
        feed.deleteCard(deleted);

        // Three cards added minus one deleted leaves two; the card added last must come first, and
        // the top-up card added earlier comes second with its 10f amount intact, proving it comes
        // back as its own class with its metadata.
        IObservableCollection<DbCard> cards = feed.getAll();
        assertEquals(2, cards.size());
        assertTrue(cards.getItem(0) instanceof NoFirstInvoiceConsultCard);
        assertEquals(10f, ((TopupPaymentAcceptedCard) cards.getItem(1)).getmMetaData().amount, 0);
    }

    @Test
    public void consultCardsOfOneConsultComeHighestPriorityFirst() {
        // Consult 1 gets priorities 9 and then 10, in ascending insert order, and consult 2 gets a
        // higher 50; the expected [10, 9] therefore proves both that the filter drops consult 2
        // and that the sort runs descending.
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
        // Rows are queued by add and written only by flush; the test expects one flush to store
        // all queued rows or none.
        BatchJob<ConsultCard> job = new BatchJob<ConsultCard>(DatabaseManager.getInstance(), consultCards(), 1, 2, true);
        job.add(consultCard(1, 1));
        // The null row makes the flush throw; the catch block then checks that the valid row
        // queued before it was not kept either.
        job.add(null);
        try {
            job.flush();
            // Reached only when flush returns normally, which counts as a failure here.
            fail("a failing row must fail the batch");
        } catch (RuntimeException expected) {
            assertTrue(consultCards().findAll().isEmpty());
        }
        // The same job is reused after the failed flush; exactly two stored rows afterwards shows
        // that the rows from the failed flush are not written along with these.
        job.add(consultCard(1, 1));
        job.add(consultCard(1, 2));
        job.flush();
        assertEquals(2, consultCards().findAll().size());
    }

    /** After an update the older table gains the new columns; the import of old consult cards sets type. */
    @Test
    public void olderTableGetsTheNewColumnForItsRows() {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // The replacement table has only _id, title and consultId plus one row, so every other
        // column the entity maps is missing until the manager built below brings the table up to
        // date.
        db.execSQL("DROP TABLE ConsultCard");
        db.execSQL("CREATE TABLE ConsultCard (_id INTEGER PRIMARY KEY, title TEXT, consultId INTEGER)");
        db.execSQL("INSERT INTO ConsultCard (title, consultId) VALUES ('Calls', 1)");

        // Building a new manager over the "Consult" database is the step that updates the table;
        // its repository then reads the old row.
        ConsultCardRepo repo = (ConsultCardRepo) DatabaseCollectionManager.getInstance()
                .buildDatabaseManager(RuntimeEnvironment.getApplication(), "Consult").getRepository(ConsultCard.class);
        ConsultCard card = repo.findAll().get(0);
        assertEquals(-1, card.getType());
        card.setType(2);
        repo.update(card);
        // Reading back by id after update shows that the added column can be written, and the
        // title from the original column is still there.
        assertEquals(2, repo.find(card.getId()).getType());
        assertEquals("Calls", repo.find(card.getId()).getTitle());
    }

    @Test
    public void twoUpdatesAskedAtOnceRunOnePass() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AtomicInteger passes = new AtomicInteger();
        // the call of the one module gets no answer here, so the first pass is still running
        AbstractModule waiting = new FeedModule(app) {
            @Override
            public void updateSync(RetroFitQueue queue) {
                // The queued call's onCall does nothing, so no answer ever arrives and the first
                // pass cannot finish while the test runs.
                queue.add(new RetrofitCall() {
                    @Override
                    public void onCall(IRetroFitObservable observable) {
                    }
                });
            }
        };
        // Each call of getModules is counted as one pass, so the final count of 1 means the second
        // request did not start a pass of its own.
        ModuleManager modules = new ModuleManager(app) {
            @Override
            public List<AbstractModule> getModules() {
                passes.incrementAndGet();
                return Collections.<AbstractModule>singletonList(waiting);
            }
        };
        UserViewModel users = new UserViewModel(app, null, null, new CallPreferenceManager(app), null);
        users.setToken("token");
        CoreUpdater updater = new CoreUpdater(app, modules, users, null, null);

        Thread[] callers = {new Thread(() -> updater.startUpdatingAllModules(null)), new Thread(() -> updater.startUpdatingAllModules(null))};
        // Holding the lock of the flag's value keeps each caller where a near-simultaneous one would be.
        synchronized (Boolean.FALSE) {
            // The threads are started while this test holds the monitor, so neither can get past a
            // block synchronized on that object until the loop below has seen both stop.
            for (Thread caller : callers) {
                caller.start();
            }
            for (Thread caller : callers) {
                // Polls every 10 ms until each caller is blocked on a monitor or has already
                // finished; only then is the lock released, so both contend at once.
                while (caller.getState() != Thread.State.BLOCKED && caller.getState() != Thread.State.TERMINATED) {
                    Thread.sleep(10);
                }
            }
        }
        // Joining both threads makes sure the count is read only after each call has returned.
        for (Thread caller : callers) {
            caller.join();
        }
        assertEquals(1, passes.get());
    }
}
