/*
 * Builds an EntitySpec by reflection over an entity class. It reads the Entity annotation for the
 * name and repository class, and collects declared methods marked PrePersist, PreUpdate or
 * PostLoad after making them accessible. It then gathers Column-annotated fields from the class
 * and each ancestor into a name-keyed map, and finally copies that map into the columns list,
 * picking out the primary key.
 */
package com.obravia.android.core.data.orm.spec;

import com.obravia.android.core.data.orm.annotation.Column;
import com.obravia.android.core.data.orm.annotation.Entity;
import com.obravia.android.core.data.orm.annotation.PostLoad;
import com.obravia.android.core.data.orm.annotation.PrePersist;
import com.obravia.android.core.data.orm.annotation.PreUpdate;
import com.obravia.android.core.data.orm.base.BaseEntity;
import com.obravia.android.core.data.orm.base.BaseRepository;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class EntitySpec
{
  public List<ColumnSpec> columns;
  public String name;
  /**
   * Stays null when no column is a primary key; with several, it holds whichever comes last in map
   * iteration.
   */
  public ColumnSpec primaryKey = null;

  /**
   * Each callback list stays null until a matching method is found, so callers must check for null
   * rather than for an empty list.
   */
  public List<Method> prePersists = null;
  public List<Method> preUpdates = null;
  public List<Method> postLoads = null;
  public Class<? extends BaseRepository<?>> repositoryClass;

  public static EntitySpec fromEntityClass(Class<? extends BaseEntity> entityClass) throws Exception
  {
    EntitySpec entitySpec = new EntitySpec();

    for (Annotation annotation : entityClass.getAnnotations())
    {
      if (annotation instanceof Entity)
      {
        Entity entity = (Entity) annotation;
        entitySpec.name = entity.name();
        // An empty name falls back to the simple class name unchanged, e.g. Invoice gives
        // "Invoice".
        if ("".equals(entitySpec.name))
        {
          entitySpec.name = entityClass.getSimpleName();
        }

        entitySpec.repositoryClass = entity.repositoryClass();
      }
    }

    // Without an Entity annotation the simple name is lowercased, e.g. Invoice becomes "invoice",
    // and repositoryClass stays null.
    if (entitySpec.name == null)
    {
      entitySpec.name = entityClass.getSimpleName().toLowerCase();
    }

    // Only methods declared on this class are scanned, so callbacks on superclasses are not
    // collected; a method with several of these annotations is added to each matching list.
    for (Method method: entityClass.getDeclaredMethods())
    {
      PrePersist prepersist = method.getAnnotation(PrePersist.class);
      if (prepersist != null)
      {
        if (entitySpec.prePersists == null)
        {
          entitySpec.prePersists = new Vector<Method>();
        }
        method.setAccessible(true);
        entitySpec.prePersists.add(method);
      }

      PreUpdate preupdate = method.getAnnotation(PreUpdate.class);
      if (preupdate != null)
      {
        if (entitySpec.preUpdates == null)
        {
          entitySpec.preUpdates = new Vector<Method>();
        }
        method.setAccessible(true);
        entitySpec.preUpdates.add(method);
      }

      PostLoad postload = method.getAnnotation(PostLoad.class);
      if (postload != null)
      {
        if (entitySpec.postLoads == null)
        {
          entitySpec.postLoads = new Vector<Method>();
        }
        method.setAccessible(true);
        entitySpec.postLoads.add(method);
      }
    }

    // columnnames keeps the set of known columns for name lookups, and columnannotations lets a
    // same-named ancestor field reuse the annotation found first.
    Vector<String> columnnames = new Vector<String>();
    HashMap<String, ColumnSpec> columnspecs = new HashMap<String, ColumnSpec>();
    HashMap<String, Column> columnannotations = new HashMap<String, Column>();

    for (Field field : entityClass.getDeclaredFields())
    {
      Column column = field.getAnnotation(Column.class);
      if (column != null)
      {
        String columnname = field.getName();

        columnnames.add(columnname);
        columnspecs.put(columnname, ColumnSpec.fromAnnotationAndField(entityClass, column, field));
        columnannotations.put(columnname, column);
      }
    }

    // walk up the class hierarchy to pick up inherited columns
    Class<?> superClass = entityClass;
    // Visits every ancestor up to and including Object, stopping once getSuperclass returns null.
    while (true)
    {
      if (superClass.getSuperclass() == null)
      {
        break;
      }
      superClass = superClass.getSuperclass();

      try
      {
        Class<? extends BaseEntity> entitySuperClass = (Class<? extends BaseEntity>)superClass;
        for (Field field : entitySuperClass.getDeclaredFields())
        {
          String columnname = field.getName();
          // An ancestor field sharing a known column's name replaces its spec, built from the
          // first-seen annotation with this ancestor class and field.
          if (columnnames.contains(columnname))
          {
            columnspecs.put(columnname, ColumnSpec.fromAnnotationAndField(entitySuperClass, columnannotations.get(columnname), field));
          }
          else
          {
            Column column = field.getAnnotation(Column.class);
            if (column != null)
            {
              columnnames.add(columnname);
              // New inherited columns are built with the concrete entity class rather than the
              // ancestor that declares the field.
              columnspecs.put(columnname, ColumnSpec.fromAnnotationAndField(entityClass, column, field));
              columnannotations.put(columnname, column);
            }
          }
        }
      }
      catch (ClassCastException e)
      {
      }
    }

    entitySpec.columns = new Vector<ColumnSpec>();

    // The resulting column order follows HashMap iteration, not field declaration order.
    for (ColumnSpec spec : columnspecs.values())
    {
      entitySpec.columns.add(spec);
      if (spec.primaryKey)
      {
        entitySpec.primaryKey = spec;
      }
    }

    return entitySpec;
  }
}
