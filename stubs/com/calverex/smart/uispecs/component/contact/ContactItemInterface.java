// Stand-in for the maker's UI kit: an entry of an indexed contact-style list (the country list
// holds its countries as such entries).
package com.calverex.smart.uispecs.component.contact;

public interface ContactItemInterface {
}
