/*
 * Application start-up that sets up logging, analytics, crash reporting, fonts, the Dagger object
 * graph and the database tables, then initialises feature modules. The order in onCreate matters.
 * The base graph is created first, then this controller is injected so that mModuleManager is set,
 * and only after that is the graph extended with providers collected from each module. inject lets
 * other components, such as activities, receive fields from the extended graph. Start-up ends with
 * a SIM change check, which may clear user data, and with the update of all modules.
 */
package com.base.consult.app;

import android.content.Context;

import com.obravia.android.core.app.Application;
import com.obravia.android.core.helper2.CrittercismHelper;
import com.obravia.android.core.helper2.DeviceHelper;
import com.obravia.android.core.helper2.FontsHelper;
import com.obravia.android.core.helper2.HelperManager;
import com.obravia.android.core.helper2.LogcatHelper;
import com.obravia.android.core.helper2.analytics.Analytics2Helper;
import com.base.consult.R;
import com.base.consult.Utils.AppPreferenceManager;
import com.base.consult.data.Consult.Consult;
import com.base.consult.data.Consult.ConsultFooter;
import com.base.consult.data.card.DbCard;
import com.base.consult.data.card.consult.ConsultCard;
import com.base.consult.data.dagger.providers.ViewModelProviderModule;
import com.base.consult.data.database.DatabaseManager;
import com.base.consult.data.updater.CoreUpdater;
import com.base.consult.data.user.User;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.IAbstractModule;
import com.base.consult.module.ModuleManager;
import com.base.consult.user.UserViewModel;

import dagger.Lazy;
import dagger.ObjectGraph;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ApplicationController extends Application {

    private static final String TAG = "base";
    @Inject
    protected Lazy<UserViewModel> mUserViewmodel;
    @Inject
    protected Lazy<CoreUpdater> mCoreUpdater;
    @Inject
    protected ModuleManager mModuleManager;
    private ObjectGraph objectGraph;

    @Override
    public void onCreate() {
        super.onCreate();

        HelperManager.init(getApplicationContext());
        LogcatHelper.setParam("logcat_enabled", false);

        Analytics2Helper.setParam("gacode", getString(R.string.ga_code));
        Analytics2Helper.setParam("gacustomvar", getString(R.string.ga_dimension));

        CrittercismHelper.setParam("appid", getString(R.string.crittercism_app_id));
        CrittercismHelper.setParam("enabled", true);
        CrittercismHelper.get();


        try {
            // The Facebook logger is looked up by reflection so the app runs without that library,
            // and any failure in the lookup or the call is swallowed.
            Class logger = Class.forName("com.facebook.AppEventsLogger");
            Method activateApp = logger.getMethod("activateApp", Context.class, String.class);
            activateApp.invoke(null, this, getString(R.string.facebook_app_id));
        } catch (Exception e) {
            //ok no facebook logging available.
        }

        FontsHelper.get().registerTypeface(0, getString(R.string.font_1));
        FontsHelper.get().registerTypeface(1, getString(R.string.font_2));

        //*
        // * Initialization of Object grap
        //      *

        Object[] daggerModules = getDaggerModules().toArray();
        // The default getDaggerModules returns one module, so this branch runs unless a subclass
        // overrides it with an empty list.
        if (daggerModules.length > 0) {
            objectGraph = ObjectGraph.create(daggerModules);
        }
        // Injecting here sets mModuleManager, which getPlusDaggerModules reads on the next line;
        // the Lazy fields are not resolved yet.
        inject(this);
        // plus returns a child graph that holds the base bindings plus the module providers;
        // storing it in the field means later inject calls see both.
        objectGraph = this.objectGraph.plus(getPlusDaggerModules().toArray());


        //*
        // * Initialization of the DatabaseManager with registration of Tables
        //      *

        DatabaseManager.getInstance().getRepository(DbCard.class);
        DatabaseManager.getInstance().getRepository(User.class);
        DatabaseManager.getInstance().getRepository(ConsultCard.class);
        DatabaseManager.getInstance().getRepository(Consult.class);
        DatabaseManager.getInstance().getRepository(ConsultFooter.class);

        initModules();
        checkSimChange();

        // Calling get on the Lazy creates the CoreUpdater only here, after every module has run
        // init.
        mCoreUpdater.get().startUpdatingAllModules(null);
    }

    public void inject(Object object) {
        objectGraph.inject(object);
    }

    protected List<Object> getDaggerModules() {
        List<Object> daggerModules = new ArrayList<Object>();
        daggerModules.add(new ViewModelProviderModule(getApplicationContext()));
        return daggerModules;
    }

    /**
     * Gathers every provider from every module's getDaggerProviders into one flat list, and a
     * module returning null adds nothing. For example, modules returning one and two providers
     * give a list of three.
     */
    protected List<Object> getPlusDaggerModules() {
        List<Object> output = new ArrayList<Object>();
        for (IAbstractModule module : mModuleManager.getModules()) {
            Object[] providers = module.getDaggerProviders(getApplicationContext());
            if (providers != null) {
                for (Object provider : providers) {
                    output.add(provider);
                }
            }
        }
        return output;
    }

    private void checkSimChange() {
        String newSim = DeviceHelper.get().getImsi();
        String oldSim = AppPreferenceManager.getInstance(this).getSimId();
        LogcatHelper.get().d(TAG, "new sim: " + newSim + " oldSim: " + oldSim);

        // User data is cleared only when both SIM ids are non-empty and differ. A stored "A" and a
        // current "B" clears the data, while a missing stored id or an empty current id leaves it
        // alone.
        if (newSim.length() > 0 && oldSim != null && oldSim.length() > 0 && !newSim.equals(oldSim)) {
            LogcatHelper.get().d(TAG, "new sim, deleting data");
            mUserViewmodel.get().clearUserData();
        }
        // The current id is saved on every start, even when empty, so the next launch compares
        // against it.
        AppPreferenceManager.getInstance(this).setSimId(newSim);
    }

    private void initModules() {
        //TODO make this threaded.
        List<AbstractModule> modules = mModuleManager.getModules();
        for (AbstractModule module : modules) {
            module.init();
        }
    }


}
