// Stand-in for the maker's framework event model: posted when the user's personal info changed.
package com.calverex.stencil.event.type;

public class PersonalInfoEventModel {
}
