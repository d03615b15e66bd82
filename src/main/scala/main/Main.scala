/*
 * Builds a pooled MySQL connection from a DBConfig, wraps it in a Quill context, migrates the
 * table for T, inserts one row and prints the rows whose fId is 1, 2 or 3. CustomField gets a
 * column type and string encodings so it can be a field of T. Migration runs first, before the
 * insert and query touch T's table.
 */
package main

import com.zaxxer.hikari.HikariDataSource
import io.getquill.MappedEncoding
import io.github.liewhite.sqlx.DBConfig
import io.github.liewhite.sqlx.TField
import io.github.liewhite.sqlx.QuillMysqlContext
import io.github.liewhite.sqlx.annotation.{Index, Length, Unique}
import org.jooq.DataType
import org.jooq.impl.SQLDataType
import java.time.ZonedDateTime

class CustomField(val value:String)

// stored as CLOB, mapped to and from its string value
object CustomField:
    given TField[CustomField] with 
        override def dataType: DataType[_] = SQLDataType.CLOB

    given MappedEncoding[CustomField, String](_.value)
    given MappedEncoding[String, CustomField](CustomField(_))

case class T(
    @Unique
    fId:Long,
    @Index("a-b")
    i:BigInt,
    @Index("a-b")
    @Length(35)
    s:String = "default in db",
    dt:ZonedDateTime,
    @Length(35)
    os:Option[String],
    @Length(1000)
    customField: CustomField,
)
@main def main = 
    val config = DBConfig("localhost", "sa", "test", password = Some("<password>"))
    val prefix = "jdbc:mysql://";
    val defaultPort = 3306;
    // Falls back to 3306 when the config gives no port.
    val port = config.port match
        case Some(p) => p
        case None => defaultPort
    val datasource = HikariDataSource();
    datasource.setJdbcUrl(s"${prefix}${config.host}:${port}/${config.db}");
    datasource.setUsername(config.username);
    // The pool gets a password only when one is configured.
    if(config.password.isDefined){
        datasource.setPassword(config.password.get);
    }
    datasource.setMaximumPoolSize(config.maxConnection);
    datasource.setMinimumIdle(config.minIdle)
    datasource.setIdleTimeout(config.idleMills)

    val ctx = new QuillMysqlContext(datasource)

    import ctx.{*,given}
    ctx.migrate[T]()

    // The row has fId 3, so the query below can match it.
    ctx.run(quote(query[T].insertValue(lift(T(3L, 2, "Bob", ZonedDateTime.now(), None, CustomField("Alice"))))))

    // The lifted vector becomes a set of fId values to match, and forUpdate locks the matched
    // rows.
    val rows:Seq[T] = ctx.run(quote(query[T].filter(item=> liftQuery(Vector(1,2,3)).contains(item.fId) ).forUpdate()))
    rows.foreach(println)
