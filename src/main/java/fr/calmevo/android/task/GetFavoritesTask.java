/*
 * Reads every favorite, loads the referenced item from the repository matching its favorite type,
 * and converts each item found to a UnifiedItemModel. Favorites whose item no longer exists in the
 * local database are deleted along the way, so each read also prunes the favorites table. The
 * returned list keeps the order the favorites were read in.
 */
package fr.calmevo.android.task;

import android.app.Activity;

import fr.calmevo.android.database.RepositoryFactory;
import fr.calmevo.android.database.entity.Cours;
import fr.calmevo.android.database.entity.Favorite;
import fr.calmevo.android.database.entity.Image;
import fr.calmevo.android.database.entity.Radio;
import fr.calmevo.android.database.entity.Section;
import fr.calmevo.android.database.entity.Video;
import fr.calmevo.android.database.repository.ICoursRepository;
import fr.calmevo.android.database.repository.IFavoriteRepository;
import fr.calmevo.android.database.repository.IImageRepository;
import fr.calmevo.android.database.repository.IRadioRepository;
import fr.calmevo.android.database.repository.ISectionRepository;
import fr.calmevo.android.database.repository.IVideoRepository;
import fr.calmevo.android.model.UnifiedItemModel;

import java.util.ArrayList;
import java.util.List;

public class GetFavoritesTask extends UITask<List<UnifiedItemModel>>
{
    private IFavoriteRepository favoriteRepository = RepositoryFactory.getFavoriteRepository();
    private ICoursRepository coursRepository = RepositoryFactory.getCoursRepository();
    private IRadioRepository radioRepository = RepositoryFactory.getRadioRepository();
    private IImageRepository imageRepository = RepositoryFactory.getImageRepository();
    private IVideoRepository videoRepository = RepositoryFactory.getVideoRepository();
    private ISectionRepository sectionRepository = RepositoryFactory.getSectionRepository();

    /**
     * Takes an Activity rather than any Context, but only passes it on to UITask.
     */
    public GetFavoritesTask(Activity ctx)
    {
        super(ctx);
    }

    @Override
    protected List<UnifiedItemModel> onExecute() throws Exception
    {
        // Descending creation date puts the newest favorite first; the output keeps this order,
        // minus the deleted entries.
        List<Favorite> favorites = favoriteRepository.allOrderByCreationDateDesc();
        List<UnifiedItemModel> models = new ArrayList<>();
        for(Favorite fav : favorites)
        {
            // A favorite type without a case is skipped and kept, and a null type throws a
            // NullPointerException from the switch.
            switch (fav.getFavoriteType())
            {
                case FAVORITES_COURS:
                    Cours cours = coursRepository.queryForId(fav.getItemId());
                    // Deletion goes through the repository, not the list being iterated, so the
                    // loop goes on. For example, if only the image still exists for favorites on
                    // cours 5 and image 9, the result holds one model and the cours favorite is
                    // removed.
                    if(cours == null)
                        favoriteRepository.delete(fav);
                    else
                        models.add(cours.toUnifiedItemModel());
                    break;
                case FAVORITES_IMAGE:
                    // Same lookup-or-delete step as for cours, using the image repository; the
                    // radio, video and section cases below follow it too.
                    Image img = imageRepository.queryForId(fav.getItemId());
                    if(img == null)
                        favoriteRepository.delete(fav);
                    else
                        models.add(img.toUnifiedItemModel());
                    break;
                case FAVORITES_RADIO:
                    Radio radio = radioRepository.queryForId(fav.getItemId());
                    if(radio == null)
                        favoriteRepository.delete(fav);
                    else
                        models.add(radio.toUnifiedItemModel());
                    break;
                case FAVORITES_VIDEO:
                    Video vid = videoRepository.queryForId(fav.getItemId());
                    if(vid == null)
                        favoriteRepository.delete(fav);
                    else
                        models.add(vid.toUnifiedItemModel());
                    break;
                case FAVORITES_SECTION:
                    Section sec = sectionRepository.queryForId(fav.getItemId());
                    if(sec == null)
                        favoriteRepository.delete(fav);
                    else
                        models.add(sec.toUnifiedItemModel());
                    break;
            }
        }
        return models;
    }

}
