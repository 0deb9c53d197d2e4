// Stand-in for the IM kit's OrganizationServiceProvider (the kit is not published): the app's
// organization service as the kit takes it. The app calls nothing on it.
package cn.brimetec.chat.kit;

public interface OrganizationServiceProvider {
}
