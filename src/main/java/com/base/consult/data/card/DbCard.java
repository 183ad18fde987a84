package com.base.consult.data.card;

import android.content.Context;
import android.text.TextUtils;

import com.obravia.android.core.data.orm.annotation.Entity;
import com.obravia.android.core.data.orm.annotation.PrePersist;
import com.obravia.android.core.helper2.LogcatHelper;
import com.base.consult.Utils.GsonParser;
import com.base.consult.data.database.repo.DbCardRepo;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base model class for a CPR card in the database
 * Please set the {@link Entity} annotation with
 * {@link DbCardRepo} as {@link Entity#repositoryClass()}
 *
 * @param <ConfigClass> this class will be loaded from the config field.
 */
@Entity(repositoryClass = DbCardRepo.class)
public class DbCard<ConfigClass> extends CprCard {
    private static final String TAG = "base_db_card";
    /**
     * Stays null until onLoadedFromDb() parses a non-empty config or setParseConfig() is called.
     */
    Object parseConfig = null;

    public DbCard() {
    }

    public DbCard(int usageCardType, String config) {
        super("", "", usageCardType, config);
    }

    public DbCard(String title, String description, int usageCardType, String config) {
        super(title, description, usageCardType, config);
    }

    /**
     * Parses the stored json config once the card is loaded from the database
     */
    public void onLoadedFromDb() {
        // parse json config
        if (!TextUtils.isEmpty(getConfig())) {
            //extract type information from abstract class
            Type superclassType = getClass().getGenericSuperclass();
            // The type is read from the direct superclass. Only a subclass declared as extends
            // DbCard<Foo> yields a ParameterizedType. Otherwise the config stays unparsed.
            if (!(superclassType instanceof ParameterizedType)) {
                LogcatHelper.get().d(TAG, "Can't detect card generic type, config wont be loaded");
                return;
            }
            // The first type argument is the target type for parsing the JSON config.
            parseConfig = GsonParser.get().parseFromJsonString(getConfig(),
                    ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
        } else {
            LogcatHelper.get().d(TAG, "Config not loaded for class " +
                    getClass().getSimpleName());
        }
    }

    /**
     * Lifecycle callbacks are only read from the entity class, so the stamp of CprCard is run here.
     */
    @PrePersist
    void onPrePersist() {
        stampCreationDate();
    }

    @Override
    public int getViewType() {
        return getType();
    }

    /**
     * @return the parsed config of the current card, typed as the Config class specified as generic
     */
    @Nullable
    public ConfigClass getParsedConfig() {
        // Unchecked cast: a type mismatch surfaces at the caller's use, not here.
        return (ConfigClass) parseConfig;
    }

    public String getCoasterTypeName() {
        // Placeholder name built from the view type, for example type 3 gives "not_implemented_3".
        return "not_implemented_" + getViewType();
    }

    public void setParseConfig(ConfigClass parseConfig) {
        this.parseConfig = parseConfig;
    }

    @Override
    public int getCardLayout() {
        return 0;
    }

    public void onDeleted(@NotNull Context context) {

    }
}
