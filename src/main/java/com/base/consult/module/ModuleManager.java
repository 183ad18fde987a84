/*
 * Builds the module list once, during construction. Each class name in the fixed array is loaded
 * by reflection and given the stored Context. Modules that cannot be created are left out, and the
 * rest are ordered by getPriority before their card maps are merged. The constructor runs this
 * whole chain, so both getters are filled as soon as the object exists. Lookups by class use exact
 * class equality.
 */
package com.base.consult.module;

import android.content.Context;

import com.obravia.android.core.data.viewmodel.BaseViewModel;
import com.obravia.android.core.helper2.LogcatHelper;
import com.base.consult.data.card.DbCard;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * ModuleManager instantiates all compiled modules, sorts them by priority
 * and collects the card types they support.
 */

public class ModuleManager extends BaseViewModel {
    public static final String KEY_MODULE_UPDATED = "modulesUpdated";
    private final static String TAG = "base_module";

    //class path of all modules that are instantiated at startup
    private static final String mAllCompiledModuleNames[] = new String[]{
            "com.base.consult.module.TermsModule"
            , "com.base.consult.module.InvoiceModule"
            , "com.base.consult.module.RegisterModule"
            , "com.base.consult.module.TopUpModule"
            , "com.base.consult.module.TutorialModule"
            , "com.base.consult.module.FeedModule"
            , "com.base.consult.module.LoginModule"
            , "com.base.consult.module.LogoutModule"
            , "com.base.consult.module.setting.SettingsModule"
            , "com.base.consult.module.DebugLogModule"
            , "com.base.consult.module.SearchModule"
            , "com.base.consult.module.FeelGoodModule"
            , "com.base.consult.module.SmsModule"
            , "com.base.consult.module.OutModule"
            , "com.base.consult.module.TestModule"
    };


    /**
     * Passed to every module constructor during the reflective creation in findCompiledModules.
     */
    private Context mContext;

    //compiled modules, sorted by priority
    private List<AbstractModule> mCompiledModules = new ArrayList<AbstractModule>();

    /**
     * Maps each card view constant to its card class, merged from all modules; set once by
     * loadSupportedCardTypes.
     */
    private HashMap<Integer, Class<? extends DbCard>> mCardTypes;

    public ModuleManager(Context context) {
        this.mContext = context;
        // init modules
        init();
    }


    private void init() {
        //load compiled modules and store them
        loadCompiledModules();
    }

    /**
     * instantiates every module listed in mAllCompiledModuleNames
     */
    private void loadCompiledModules() {

        LogcatHelper.get().d(TAG, "loading compiled modules");
        //find all modules
        ArrayList<AbstractModule> modules = new ArrayList<AbstractModule>();
        // Array order matters: after sorting, it decides the order of modules with equal priority.
        for (String className : mAllCompiledModuleNames) {
            AbstractModule module = findCompiledModules(className);
            if (module != null) {
                modules.add(module);

                LogcatHelper.get().d(TAG, "module found: " + module.getClass().getSimpleName());
            } else {
                LogcatHelper.get().d(TAG, "module not found: " + className);
            }
        }

        //sort modules by their priority
        modules = sortModules(modules);

        LogcatHelper.get().d(TAG, modules.size() + " compiled modules found");
        // The sorted list must be stored before loadSupportedCardTypes runs, because that method
        // reads mCompiledModules.
        mCompiledModules = modules;

        //init the supported card types
        loadSupportedCardTypes();
    }

    /**
     * sort modules by priority, lowest value first
     */
    private ArrayList<AbstractModule> sortModules(ArrayList<AbstractModule> modules) {
        Comparator<AbstractModule> comparator = new Comparator<AbstractModule>() {
            @Override
            public int compare(AbstractModule l, AbstractModule r) {
                // Collections.sort is stable, so equal priorities keep array order. Among the
                // modules shown, the result is LoginModule (-1), OutModule (0), InvoiceModule and
                // then SearchModule (both 3), and LogoutModule (9999) last.
                return (l.getPriority() - r.getPriority());
            }
        };
        Collections.sort(modules, comparator);
        return modules;
    }


    private void loadSupportedCardTypes() {
        HashMap<Integer, Class<? extends DbCard>> result = new HashMap<>();
        // Modules are visited in sorted order. When two claim the same card constant, the one with
        // the lower priority value keeps it and the later one is only logged.
        for (AbstractModule module : mCompiledModules) {
            HashMap<Integer, Class<? extends DbCard>> moduleCards = module.getSupportedCardTypes();

            // Null or empty maps, such as those from the login, logout, out and search modules,
            // add nothing.
            if (moduleCards != null && moduleCards.size() > 0) {
                for (Map.Entry<Integer, Class<? extends DbCard>> cardTypeClass : moduleCards.entrySet()) {
                    if (result.containsKey(cardTypeClass.getKey())) {
                        //this should never happen, it means that 2 modules provide a card for the same CARD constant
                        LogcatHelper.get().d(TAG, "ERROR !!!! Card view type " + cardTypeClass.getKey() + " is already added ! This means that different modules can provide a view for the same card !");
                        LogcatHelper.get().d(TAG, "ERROR !!!! Objecttype " + cardTypeClass.getKey() + " is both linked to " + result.get(cardTypeClass.getKey()).toString() + " and " + moduleCards.get(cardTypeClass.getKey()).toString());
                    } else {
                        result.put(cardTypeClass.getKey(), cardTypeClass.getValue());
                    }
                }
            }
        }
        mCardTypes = result;
    }

    /*
    getter
     */
    public List<AbstractModule> getModules() {
        // Returns the stored list itself, so a change made by one caller is seen by every other
        // caller.
        return mCompiledModules;
    }

    public HashMap<Integer, Class<? extends DbCard>> getSupportedCardTypes() {
        return mCardTypes;
    }


    /**
     * instantiates the module class with the given name via reflection,
     * returns null if it cannot be created
     */
    private AbstractModule findCompiledModules(String className) {
        try {
            Class<?> clazz = Class.forName(className);
            // create the module instances
            Constructor<?> c = clazz.getConstructor(Context.class);
            return (AbstractModule) c.newInstance(mContext);
        } catch (ClassNotFoundException | InstantiationException
                | IllegalAccessException | ClassCastException | NoSuchMethodException ene) {
            //modules that are not available are skipped
        } catch (InvocationTargetException ie) {
            // InvocationTargetException means the module's own constructor threw. It is logged,
            // and the module is left out as in every other failure.
            LogcatHelper.get().d(TAG, ie.toString());
        } catch (Exception ex) {
            LogcatHelper.get().d(TAG, ex.toString());
        }

        return null;
    }

    @Nullable
    public AbstractModule getModuleForType(Class<? extends AbstractModule> classType) {
        for (AbstractModule module : mCompiledModules) {
            // Uses exact class equality, so asking for a superclass or an interface never returns
            // a subclass instance.
            if (module.getClass().equals(classType))
                return module;
        }
        return null;
    }


}
