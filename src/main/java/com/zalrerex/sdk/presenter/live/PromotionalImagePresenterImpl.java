/*
 * Keeps two lists fed by six socket events: popupBeans stores parsed LifeConfig.PopUpBean objects,
 * and dispatchedItems holds the PopupItem objects the listener is told about. Put, update, delete,
 * cancel and save events change these lists according to each bean's type and status, and changes
 * reach OnPromotionalImageListener through HandlerUtil.runOnUiThread. setPopupList rebuilds both
 * lists from a full list, dispatchLiveEndPopup pushes stored type 3 beans with status 1 into the
 * shown list, and destroy unregisters the listeners and drops popupBeans. Most methods that change
 * the lists are synchronized on the presenter, so socket threads and callers share one lock.
 */
package com.zalrerex.sdk.presenter.live;

import android.text.TextUtils;

import com.zalrerex.sdk.config.LifeConfig;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.event.OnPromotionalImageListener;
import com.zalrerex.sdk.model.PromotionalImageModel;
import com.zalrerex.sdk.module.PopupItem;
import com.zalrerex.sdk.module.PromotionalImageEntity;
import com.zalrerex.sdk.socket.SocketManager;
import com.zalrerex.utils.HandlerUtil;

import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class PromotionalImagePresenterImpl implements IPresenter {
   private SocketManager socketManager;
   /**
    * Parsed beans kept across events; destroy sets it to null, after which setPopupList and
    * dispatchLiveEndPopup do nothing.
    */
   private List<LifeConfig.PopUpBean> popupBeans = new ArrayList();
   private PromotionalImageModel promotionalImageModel;
   OnPromotionalImageListener promotionalImageListener;
   /**
    * Items currently shown. Socket events change it on their own thread, so it is touched only
    * while holding this presenter's lock; the getter hands out a copy.
    */
   final List<PopupItem> dispatchedItems = new ArrayList<>();

   /**
    * Inside a lambda this is the presenter itself, so the synchronized block below takes the same
    * lock as the synchronized methods. Only beans with status 1 are shown: type 1 goes through
    * showPopupItem and onPopupChanged, and type 2 is appended and announced with
    * onPopupItemsChanged. Every parsed bean, whatever its status, is then passed to
    * applyPopupBean.
    */
   final Emitter.Listener onPopupPut = args -> {
      int i = 0;

      for(int len = args.length; i < len; ++i) {
         Object item = args[i];
         JSONObject jsonObject = (JSONObject)item;
         JSONObject popupArgs = jsonObject.optJSONObject("args");
         if(popupArgs != null) {
            LifeConfig.PopUpBean bean = LifeConfig.PopUpBean.objectFromData(popupArgs.toString());
            if(bean.status == 1) {
               if(bean.type == 1) {
                  dispatchPopupBean(bean);
               } else if(bean.type == 2) {
                  synchronized (this) {
                     dispatchedItems.add(toPopupItem(bean));
                  }
                  notifyItemsChanged();
               }
            }

            applyPopupBean(bean);
         }
      }

   };

    /**
     * Method references bound to this instance are kept in final fields so that off receives the
     * same objects that on registered.
     */
    final Emitter.Listener onPopupUpdate = this::onPopupUpdate;

    final Emitter.Listener onPopupDelete = this::onPopupDelete;

    /**
     * Type 2 removes the uuid from both lists through removeByUuid; type 3 removes it only from
     * the shown list and leaves popupBeans as it is.
     */
    final Emitter.Listener onPopupCancel = new Emitter.Listener() {
       @Override
       public void call(Object... args) {
          int i = 0;

          for(int len = args.length; i < len; ++i) {
             Object item = args[i];
             JSONObject jsonObject = (JSONObject)item;
             JSONObject popupArgs = jsonObject.optJSONObject("args");
             if(popupArgs != null) {
                LifeConfig.PopUpBean bean = LifeConfig.PopUpBean.objectFromData(popupArgs.toString());
                int typeInt = bean.type;
                if(typeInt == 2) {
                   removeByUuid(bean.uuid);
                } else if(typeInt == 3) {
                   // An anonymous class has to name the outer instance to take the presenter's
                   // lock; plain this would lock the listener object.
                   synchronized (PromotionalImagePresenterImpl.this) {
                      try {
                         Iterator iterator = dispatchedItems.iterator();

                         while(iterator.hasNext()) {
                            PopupItem shownItem = (PopupItem)iterator.next();
                            if(TextUtils.equals(shownItem.uuid, bean.uuid)) {
                               // Removing through the list rather than the iterator is followed at
                               // once by break, so the iterator is never advanced after the
                               // change.
                               dispatchedItems.remove(shownItem);
                               notifyPopupRemoved(shownItem);
                               break;
                            }
                         }
                      } catch (Exception e) {
                      }
                   }
                }
             }
          }

       }
    };

    /**
     * Only type 3 beans with status 1 are stored; this event shows nothing, and
     * dispatchLiveEndPopup later shows the stored ones.
     */
    final Emitter.Listener onPopupSave = new Emitter.Listener() {
       @Override
       public void call(Object... args) {
          int i = 0;

          for(int len = args.length; i < len; ++i) {
             Object item = args[i];
             JSONObject jsonObject = (JSONObject)item;
             JSONObject popupArgs = jsonObject.optJSONObject("args");
             if(popupArgs != null) {
                LifeConfig.PopUpBean bean = LifeConfig.PopUpBean.objectFromData(popupArgs.toString());
                if(bean.type == 3 && bean.status == 1) {
                   applyPopupBean(bean);
                }
             }
          }

       }
    };

    /**
     * Reads only the first argument and builds a PromotionalImageEntity from the bean's resource,
     * id, uuid, docId and target; both lists stay unchanged.
     */
    private final Emitter.Listener onPopupClick = new Emitter.Listener() {
       @Override
       public void call(Object... args) {
          if(promotionalImageListener != null && args != null && args.length > 0) {
             JSONObject jsonObject = (JSONObject)args[0];
             JSONObject popupArgs = jsonObject.optJSONObject("args");
             if(popupArgs != null) {
                LifeConfig.PopUpBean bean = LifeConfig.PopUpBean.objectFromData(popupArgs.toString());
                PromotionalImageEntity entity = new PromotionalImageEntity();
                entity.setImgUrl(bean.resource);
                entity.setId(bean.id);
                entity.setUuid(bean.uuid);
                entity.setDocId(bean.docId);
                entity.setTarget(bean.target);
                promotionalImageListener.onClick(entity);
             }
          }
       }
    };

   public PromotionalImagePresenterImpl() {
      this.promotionalImageModel = new PromotionalImageModel();
      this.socketManager = SocketManager.getInstance();
      this.registerSocketListeners();
   }

   /**
    * First drops entries with a matching uuid when the incoming bean is type 2 or 3, then stores a
    * type 3 bean with status 1. Example: stored [u1, u2] and a type 3, status 1 bean u2 leave [u1]
    * after the loop, indexOfPopup finds no u2, and the bean is appended to give [u1, u2]. A type 1
    * bean changes nothing.
    */
   private synchronized void applyPopupBean(LifeConfig.PopUpBean bean) {
      int i;
      if(bean != null) {
         for(i = 0; i < this.popupBeans.size(); ++i) {
            if(this.popupBeans.get(i).uuid.equals(bean.uuid) && (bean.type == 2 || bean.type == 3)) {
               this.popupBeans.remove(i);
            }
         }

         if(bean.type == 3 && bean.status == 1) {
            i = this.indexOfPopup(bean.uuid);
            if(i != -1) {
               this.popupBeans.set(i, bean);
            } else {
               this.popupBeans.add(bean);
            }
         }
      }

   }

   private void notifyPopupRemoved(final PopupItem item) {
      if(this.promotionalImageListener != null) {
         HandlerUtil.runOnUiThread(new Runnable() {
            public void run() {
               promotionalImageListener.onPopupRemoved(item);
            }
         });
      }

   }

   /**
    * Removes at most the first match from each list, and only the removal from the shown list
    * triggers onPopupRemoved.
    */
   private synchronized void removeByUuid(String uuid) {
      Iterator list = this.popupBeans.iterator();

      while(list.hasNext()) {
         if(TextUtils.equals(((LifeConfig.PopUpBean)list.next()).uuid, uuid)) {
            list.remove();
            break;
         }
      }

      list = this.dispatchedItems.iterator();

      while(list.hasNext()) {
         PopupItem item = (PopupItem)list.next();
         if(TextUtils.equals(item.uuid, uuid)) {
            list.remove();
            notifyPopupRemoved(item);
            break;
         }
      }

   }

   /**
    * Not synchronized itself; both callers hold the presenter's lock. A null entry ends the search
    * and gives -1.
    */
   private int indexOfPopup(String uuid) {
      if(this.popupBeans != null && !this.popupBeans.isEmpty()) {
         for(int i = 0; i < this.popupBeans.size(); ++i) {
            LifeConfig.PopUpBean bean = this.popupBeans.get(i);
            if(bean == null) {
               break;
            }

            if(bean.uuid.equals(uuid)) {
               return i;
            }
         }
      }

      return -1;
   }

   /**
    * Type 1 replaces the matching shown item in place, keeping its position, and reports
    * onPopupChanged; if no shown item has the uuid, nothing happens. Type 3 is stored again
    * through applyPopupBean, and other types are ignored.
    */
   private synchronized void onPopupUpdate(Object... args) {
      int i = 0;

      for(int len = args.length; i < len; ++i) {
         Object item = args[i];
         JSONObject jsonObject = (JSONObject)item;
         JSONObject popupArgs = jsonObject.optJSONObject("args");
         LifeConfig.PopUpBean bean = LifeConfig.PopUpBean.objectFromData(popupArgs.toString());
         int typeInt = bean.type;
         if(typeInt == 1) {
            try {
               Iterator iterator = this.dispatchedItems.iterator();

               while(iterator.hasNext()) {
                  PopupItem otherItem = (PopupItem)iterator.next();
                  if(TextUtils.equals(otherItem.uuid, bean.uuid)) {
                     PopupItem updatedItem = toPopupItem(bean);
                     this.dispatchedItems.set(this.dispatchedItems.indexOf(otherItem), updatedItem);
                     if(this.promotionalImageListener != null) {
                        HandlerUtil.runOnUiThread(new Runnable() {
                           public void run() {
                              promotionalImageListener.onPopupChanged(updatedItem);
                           }
                        });
                     }
                     break;
                  }
               }
            } catch (Exception e) {
            }
         } else if(typeInt == 3) {
            this.applyPopupBean(bean);
         }
      }

   }

   /**
    * Type 1 removes the shown item and reports onPopupItemsChanged; type 2 clears the uuid from
    * both lists and reports onPopupRemoved.
    */
   private synchronized void onPopupDelete(Object... args) {
      int i = 0;

      for(int len = args.length; i < len; ++i) {
         Object item = args[i];
         JSONObject jsonObject = (JSONObject)item;
         JSONObject popupArgs = jsonObject.optJSONObject("args");
         LifeConfig.PopUpBean bean = LifeConfig.PopUpBean.objectFromData(popupArgs.toString());
         int typeInt = bean.type;
         if(typeInt == 1) {
            try {
               Iterator iterator = this.dispatchedItems.iterator();

               while(iterator.hasNext()) {
                  PopupItem popupItem = (PopupItem)iterator.next();
                  if(TextUtils.equals(popupItem.uuid, bean.uuid)) {
                     this.dispatchedItems.remove(popupItem);
                     this.notifyItemsChanged();
                     break;
                  }
               }
            } catch (Exception e) {
            }
         } else if(typeInt == 2) {
            this.removeByUuid(bean.uuid);
         } else if(typeInt == 3) {
            // applyPopupBean drops the stored entry with this uuid and adds the bean back only
            // when status is 1; the lookup then removes that re-added entry, so with a single
            // stored entry the uuid ends up gone from popupBeans either way.
            this.applyPopupBean(bean);
            int index = this.indexOfPopup(bean.uuid);
            if(index != -1 && index < this.popupBeans.size()) {
               this.popupBeans.remove(index);
            }
         }
      }


   }

   private void registerSocketListeners() {
      if(this.socketManager == null) {
      } else {
         this.socketManager.on("popup:put", this.onPopupPut);
         this.socketManager.on("popup:upt", this.onPopupUpdate);
         this.socketManager.on("popup:del", this.onPopupDelete);
         this.socketManager.on("popup:cancel", this.onPopupCancel);
         this.socketManager.on("popup:save", this.onPopupSave);
         this.socketManager.on("popup:click", this.onPopupClick);
      }
   }

   private void unregisterSocketListeners() {
      if(this.socketManager == null) {
      } else {
         this.socketManager.off("popup:put", this.onPopupPut);
         this.socketManager.off("popup:upt", this.onPopupUpdate);
         this.socketManager.off("popup:del", this.onPopupDelete);
         this.socketManager.off("popup:cancel", this.onPopupCancel);
         this.socketManager.off("popup:save", this.onPopupSave);
         this.socketManager.off("popup:click", this.onPopupClick);
      }
   }

   private void dispatchPopupBean(LifeConfig.PopUpBean bean) {
      this.showPopupItem(this.toPopupItem(bean));
   }

   // 替换同 uuid 的已有项，否则追加；之后都通知监听者
   private synchronized void showPopupItem(final PopupItem item) {
      int index;
      // Example: shown [u1, u2] and an item u2 replace index 1 and keep the size at 2, while an
      // item u3 is appended at index 2.
      boolean replaced = false;
      try {
         for(index = 0; index < this.dispatchedItems.size(); ++index) {
            PopupItem otherItem = this.dispatchedItems.get(index);
            if(TextUtils.equals(otherItem.uuid, item.uuid)) {
               this.dispatchedItems.set(index, item);
               replaced = true;
               break;
            }
         }
      } catch (Exception e) {
      }

      if(!replaced) {
         this.dispatchedItems.add(item);
      }
      if(this.promotionalImageListener != null) {
         HandlerUtil.runOnUiThread(new Runnable() {
            public void run() {
               promotionalImageListener.onPopupChanged(item);
            }
         });
      }
   }

   private PopupItem toPopupItem(LifeConfig.PopUpBean bean) {
      return new PopupItem(bean);
   }

   /**
    * Signals a change to the whole list with no item attached, unlike onPopupChanged and
    * onPopupRemoved, which each carry one item.
    */
   final void notifyItemsChanged() {
      if(this.promotionalImageListener != null) {
         HandlerUtil.runOnUiThread(new Runnable() {
            public void run() {
               promotionalImageListener.onPopupItemsChanged();
            }
         });
      }

   }

   @Override
   public synchronized void destroy() {
      this.unregisterSocketListeners();
      if(this.popupBeans != null) {
         this.popupBeans.clear();
         this.popupBeans = null;
      }

   }

   public synchronized void dispatchLiveEndPopup() {
      // Each stored type 3 bean with status 1 goes through showPopupItem, so a uuid that is
      // already shown is replaced rather than added twice.
      if(this.popupBeans != null && !this.popupBeans.isEmpty()) {
         Iterator iterator = this.popupBeans.iterator();

         while(iterator.hasNext()) {
            LifeConfig.PopUpBean bean = (LifeConfig.PopUpBean)iterator.next();
            if(bean.type == 3 && bean.status == 1) {
               this.dispatchPopupBean(bean);
            }
         }

      }
   }

   public synchronized List<PopupItem> getDispatchedPromotionalImageList() {
      // Returns a copy so callers can iterate while socket threads change the list.
      return new ArrayList<>(this.dispatchedItems);
   }

   public synchronized void setPopupList(List<LifeConfig.PopUpBean> list) {

      // A null or empty list, or a destroyed presenter, leaves both lists untouched; otherwise
      // both are cleared first. Type 2 with status 1 is shown with onPopupChanged, type 1 with
      // status 1 is added with no callback, and every bean is then passed to applyPopupBean, which
      // keeps only type 3 beans with status 1.
      if(list != null && !list.isEmpty() && this.popupBeans != null) {
         this.dispatchedItems.clear();
         this.popupBeans.clear();
         Iterator iterator = list.iterator();

         while(iterator.hasNext()) {
            LifeConfig.PopUpBean bean = (LifeConfig.PopUpBean)iterator.next();
            if(bean.type == 2 && bean.status == 1) {
               this.dispatchPopupBean(bean);
            } else if(bean.type == 1 && bean.status == 1) {
               this.dispatchedItems.add(this.toPopupItem(bean));
            }

            this.applyPopupBean(bean);
         }

      }
   }

   public void setPromotionalImageClick(String partnerUuid, int id, int type, String uuid, String link, Callback<String> callback) {
      PromotionalImageModel model = this.promotionalImageModel;
      // With no model the click is dropped and the callback is not called here.
      if(model == null) {
      } else {
         model.setPromotionalImageClick(partnerUuid, id, type, uuid, link, callback);
      }
   }

   public void setPromotionalImageListener(OnPromotionalImageListener listener) {
      this.promotionalImageListener = listener;
   }
}
