/*
 * Holds connection settings, with optional password and port plus numeric defaults.
 */
package io.github.liewhite.sqlx

case class DBConfig(host: String, username: String, db: String, password: Option[String] = None, port: Option[Int] = None,
    maxConnection: Int = 10, minIdle: Int = 1, idleMills: Long = 600000)
