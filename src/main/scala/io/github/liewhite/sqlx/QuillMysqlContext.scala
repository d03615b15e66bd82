/*
 * Adds a migration that creates a MySQL table named after a product type unless it exists. Each
 * field's column type comes from its TField given, refined by its default value and Length
 * annotation; fields marked Unique share one unique constraint.
 */
package io.github.liewhite.sqlx

import io.getquill.{Literal, MysqlJdbcContext}
import io.github.liewhite.sqlx.annotation.{Length, Unique}
import org.jooq.{DataType, SQLDialect}
import org.jooq.impl.DSL
import javax.sql.DataSource
import scala.compiletime.{constValue, summonAll}
import scala.deriving.Mirror

class QuillMysqlContext(dataSource: DataSource) extends MysqlJdbcContext(Literal, dataSource):
    inline def migrate[T]()(using m: Mirror.ProductOf[T]): Unit =
        val annotations = magnolia1.Macro.paramAnns[T].toMap.withDefaultValue(Nil)
        val fields = summonAll[Tuple.Map[m.MirroredElemTypes, TField]].toList.asInstanceOf[List[TField[?]]]
        var table = DSL.using(dataSource, SQLDialect.MYSQL).createTableIfNotExists(constValue[m.MirroredLabel])
        // Defaults and TFields are zipped by position, so both must list the fields in declaration
        // order.
        for ((name, default), field) <- magnolia1.Macro.defaultValue[T].zip(fields) do
            var dataType = field.dataType.asInstanceOf[DataType[Any]]
            for v <- default do dataType = dataType.defaultValue(v())
            for case Length(n) <- annotations(name) do dataType = dataType.length(n)
            table = table.column(name, dataType)
        table.unique(annotations.filter(_._2.exists(_.isInstanceOf[Unique])).keys.toSeq*).execute()
