// Stand-in for the CustomPopWindow library: its one caller only declares a field of this type and
// never builds or shows it, so the class has no members.
package com.example.zhouwei.library;

public class CustomPopWindow {
}
