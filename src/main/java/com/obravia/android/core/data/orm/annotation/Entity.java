/*
 * Retained at runtime so BaseDatabaseManager.getRepository can read repositoryClass by reflection
 * when it builds an entity's repository.
 */
package com.obravia.android.core.data.orm.annotation;

import com.obravia.android.core.data.orm.base.BaseRepository;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class as stored in its own table. An empty name uses the simple class name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Entity {
    String name() default "";

    /**
     * The repository the database manager builds for this entity; it needs a
     * (BaseDatabaseManager) constructor.
     */
    Class<? extends BaseRepository<?>> repositoryClass();
}
