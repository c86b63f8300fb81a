/*
 * Holds one URL string constant, implicitly public static final like every interface field.
 */
package com.ixlaren.core.model;

public interface IPaddress {
     String url_string = "http://orders.example/service/service.php";
}
